// Stand-in for Minecraft LivingEntity, which no registry serves: health, attributes, effects, hands and eating.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingEvent;

public abstract class LivingEntity extends Entity {
    private final Map<Attribute, AttributeInstance> attributes = new HashMap<>();
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private ItemStack mainHand = ItemStack.f_41583_, offHand = ItemStack.f_41583_;
    private float health;
    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) { super(type, level); health = m_21233_(); }
    public AttributeInstance m_21051_(Attribute a) {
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
    public void m_5634_(float amount) { if (health > 0) m_21153_(health + amount); }
    public boolean m_6469_(DamageSource source, float amount) { if (m_9236_().f_46443_ || health <= 0) return false; m_21153_(health - amount); return true; }
    @Override public boolean m_6084_() { return super.m_6084_() && health > 0; }
    public int m_21230_() { return (int) Math.floor(m_21051_(Attributes.f_22284_).m_22135_()); }
    public MobType m_6336_() { return m_6095_().mobType(); }
    public boolean m_21023_(MobEffect effect) { return activeEffects.containsKey(effect); }
    @Nullable public MobEffectInstance getEffect(MobEffect effect) { return activeEffects.get(effect); }
    public Collection<MobEffectInstance> m_21220_() { return activeEffects.values(); }
    public Map<MobEffect, MobEffectInstance> getActiveEffectsMap() { return activeEffects; }
    public boolean m_7292_(MobEffectInstance inst) { activeEffects.put(inst.m_19544_(), inst); return true; }
    public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? mainHand : offHand; }
    public void setItemInHand(InteractionHand hand, ItemStack stack) { if (hand == InteractionHand.MAIN_HAND) mainHand = stack; else offHand = stack; }
    public ItemStack m_21205_() { return m_21120_(InteractionHand.MAIN_HAND); }
    /** One game tick: LivingTickEvent (cancelling skips the tick), then the active effects tick down. */
    public void tick() {
        if (MinecraftForge.EVENT_BUS.post(new LivingEvent.LivingTickEvent(this))) return;
        f_19797_++;
        for (MobEffectInstance e : List.copyOf(activeEffects.values())) {
            int duration = e.m_19557_(), amplifier = e.m_19564_();
            if (e.m_19544_().m_6584_(duration, amplifier)) e.m_19544_().m_6742_(this, amplifier);
            if (e.m_267577_()) continue;
            if (e.m_19557_() <= 1) activeEffects.remove(e.m_19544_()); else e.ac_core$setDuration(e.m_19557_() - 1);
        }
    }
    public ItemStack eat(Level level, ItemStack stack) {
        FoodProperties food = stack.getFoodProperties(this);
        if (food != null) {
            if (this instanceof Player player) player.m_36324_().m_38707_(food.m_38744_(), food.m_38745_());
            stack.m_41774_(1);
        }
        return stack;
    }
}
