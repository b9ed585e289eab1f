// Stand-in for Minecraft LivingEntity, which no registry serves: health, attributes, effects, hands and eating; hurting, healing and dying fire Forge's events.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.Enchantments;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.*;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private ItemStack mainHand = ItemStack.f_41583_, offHand = ItemStack.f_41583_;
    private float health, lastHurt;
    private InteractionHand usedHand = InteractionHand.MAIN_HAND;
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); health = m_21233_(); }
    public AttributeInstance m_21051_(Attribute a) {
        // Any attribute is made on first request here, where vanilla returns null for one the type
        // does not have.
        return attributes.computeIfAbsent(a, k -> {
            AttributeInstance inst = new AttributeInstance(k);
            double def = k == Attributes.f_22279_ ? 0.1 : k == Attributes.f_22281_ ? 1 : k.getDefaultValue();
            inst.setBaseValue(m_6095_().defaultAttributes().getOrDefault(k, def));
            return inst;
        });
    }
    public float m_21233_() { return (float) m_21051_(Attributes.f_22276_).m_22135_(); }
    public float m_21223_() { return health; }
    public void m_21153_(float h) { health = Math.max(0, Math.min(h, m_21233_())); }
    public void m_5634_(float amount) {
        LivingHealEvent e = new LivingHealEvent(this, amount);
        amount = MinecraftForge.EVENT_BUS.post(e) ? 0 : e.getAmount();
        // Negative amounts are dropped here; vanilla adds them as well.
        if (amount > 0 && health > 0) m_21153_(health + amount);
    }
    /** Forge 47 hurt: LivingHurtEvent, then LivingDamageEvent (either cancelled or at 0: no damage), health down, death at 0. No armour here. As in vanilla, a hit outside the invulnerable time (f_19802_ above 10) starts it at 20 before the events; inside it, hits no harder than the last are turned away and harder ones lose the last. */
    @Override public boolean m_6469_(DamageSource source, float amount) {
        // Forge posts LivingAttackEvent before these checks; this stub does not.
        if (m_9236_().f_46443_ || health <= 0 || f_19802_ > 10 && amount <= lastHurt) return false;
        float last = f_19802_ > 10 ? lastHurt : 0; lastHurt = amount; amount -= last;
        if (f_19802_ <= 10) f_19802_ = 20;
        LivingHurtEvent hurt = new LivingHurtEvent(this, source, amount);
        if (MinecraftForge.EVENT_BUS.post(hurt) || hurt.getAmount() <= 0) return true;
        LivingDamageEvent damage = new LivingDamageEvent(this, source, hurt.getAmount());
        if (MinecraftForge.EVENT_BUS.post(damage) || damage.getAmount() == 0) return true;
        m_21153_(health - damage.getAmount());
        if (health <= 0) die(source);
        return true;
    }
    public void die(DamageSource source) {
        if (MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(this, source)) || !(m_9236_() instanceof ServerLevel level)) return;
        List<ItemEntity> drops = new ArrayList<>();
        // Only this entity and its position go in; vanilla also passes the damage source and
        // killers for loot conditions.
        LootParams params = new LootParams.Builder(level).m_287286_(LootContextParams.f_81455_, this).m_287286_(LootContextParams.f_81460_, m_20182_()).m_287235_(LootContextParamSets.ENTITY);
        for (ItemStack s : level.m_7654_().m_278653_().m_278676_(m_6095_().getDefaultLootTable()).m_287195_(params)) drops.add(new ItemEntity(level, m_20185_(), m_20186_(), m_20189_(), s));
        int looting = source.m_7639_() instanceof LivingEntity killer ? EnchantmentHelper.m_44843_(Enchantments.f_44982_, killer.m_21205_()) : 0;
        if (!MinecraftForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops, looting, source.m_7639_() instanceof Player))) drops.forEach(level::m_7967_);
    }
    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; }
    public int m_21230_() { return (int) Math.floor(m_21051_(Attributes.f_22284_).m_22135_()); }
    public MobType m_6336_() { return m_6095_().mobType(); }
    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }
    @Nullable public MobEffectInstance getEffect(MobEffect effect) { return activeEffects.get(effect); }
    public Collection<MobEffectInstance> m_21220_() { return activeEffects.values(); }
    public Map<MobEffect, MobEffectInstance> getActiveEffectsMap() { return activeEffects; }
    /** Posts MobEffectEvent.Added (result ignored), then puts the instance or merges it into the active one through update(). */
    public boolean m_7292_(MobEffectInstance inst) {
        // Unlike Forge, no MobEffectEvent.Applicable check comes first, and the effect's attribute
        // modifiers are never applied.
        MobEffectInstance old = activeEffects.get(inst.m_19544_());
        MinecraftForge.EVENT_BUS.post(new MobEffectEvent.Added(this, old, inst, null));
        if (old != null) return old.m_19558_(inst);
        activeEffects.put(inst.m_19544_(), inst);
        return true;
    }
    public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? mainHand : offHand; }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { if (hand == InteractionHand.MAIN_HAND) mainHand = stack; else offHand = stack; }
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }
    /** One game tick: LivingTickEvent (cancelling skips the tick), then the active effects tick down. */
    public void tick() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        f_19797_++;
        if (f_19802_ > 0) f_19802_--;
        for (MobEffectInstance e : List.copyOf(activeEffects.values())) {
            int duration = e.m_19557_(), amplifier = e.m_19564_();
            if (e.m_19544_().m_6584_(duration, amplifier)) e.m_19544_().m_6742_(this, amplifier);
            if (e.m_267577_()) continue;
            // Forge posts MobEffectEvent.Expired on such a removal; this stub does not.
            if (e.m_19557_() <= 1) activeEffects.remove(e.m_19544_()); else e.ac_core$setDuration(e.m_19557_() - 1);
        }
    }
    public void startUsingItem(InteractionHand hand) { usedHand = hand; }
    /** Finishing the use of the held item (eating): LivingEntityUseItemEvent.Finish gets a copy of the stack as it was and may change the result. */
    public void completeUsingItem() {
        ItemStack stack = m_21120_(usedHand), before = stack.m_41777_();
        ItemStack result = stack.getFoodProperties(this) != null ? m_5584_(m_9236_(), stack) : stack;
        LivingEntityUseItemEvent.Finish e = new LivingEntityUseItemEvent.Finish(this, before, 0, result);
        MinecraftForge.EVENT_BUS.post(e);
        setItemInHand(usedHand, e.getResultStack());
    }
    public ItemStack m_5584_(Level level, ItemStack stack) {
        FoodProperties food = stack.getFoodProperties(this);
        if (food != null) {
            // A food's own effects, such as a golden apple's, are not given here as they are in
            // vanilla.
            if (this instanceof Player player) player.m_36324_().m_38707_(food.m_38744_(), food.m_38745_());
            stack.m_41774_(1);
        }
        return stack;
    }
}
