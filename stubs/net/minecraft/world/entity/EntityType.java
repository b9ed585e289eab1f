// Stand-in for Minecraft EntityType, which no registry serves: an entity kind with its factory, category, creature kind and default attributes.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;
import javax.annotation.Nullable;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.monster.piglin.Piglin;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    /**
     * Vanilla spiders are arthropods, but the spider here has no creature kind; in vanilla that
     * kind comes from the entity class, not the type. Each of these is built as a plain Monster,
     * though the vanilla dragon is a Mob and not a Monster.
     */
    public static final EntityType<Monster> f_20501_ = monster("zombie", 20, MobType.f_21641_), f_20524_ = monster("skeleton", 20, MobType.f_21641_),
            f_20479_ = monster("spider", 16, MobType.UNDEFINED), f_20558_ = monster("creeper", 20, MobType.UNDEFINED),
            f_217015_ = monster("warden", 500, MobType.UNDEFINED), f_20496_ = monster("wither", 300, MobType.f_21641_),
            f_20565_ = monster("ender_dragon", 200, MobType.UNDEFINED), f_20563_ = monster("elder_guardian", 80, MobType.UNDEFINED);
    public static final EntityType<Player> PLAYER = new EntityType<>("player", l -> null, MobCategory.MISC);
    public static final EntityType<ItemEntity> ITEM = new EntityType<>("item", l -> new ItemEntity(l, 0, 0, 0, ItemStack.f_41583_), MobCategory.MISC);
    public static final EntityType<AbstractArrow> ARROW = new EntityType<AbstractArrow>("arrow", AbstractArrow::new, MobCategory.MISC);
    public static final EntityType<Piglin> PIGLIN = new EntityType<Piglin>("piglin", Piglin::new, MobCategory.MONSTER).withAttribute(Attributes.f_22276_, 16);
    public static final EntityType<Villager> VILLAGER = new EntityType<Villager>("villager", Villager::new, MobCategory.MISC);
    public static final EntityType<Animal> COW = new EntityType<Animal>("cow", Animal::new, MobCategory.CREATURE).withAttribute(Attributes.f_22276_, 10);
    public static final EntityType<net.minecraft.world.entity.animal.Wolf> WOLF = new EntityType<net.minecraft.world.entity.animal.Wolf>("wolf", net.minecraft.world.entity.animal.Wolf::new, MobCategory.CREATURE).withAttribute(Attributes.f_22276_, 8);
    /**
     * The squid is built as an Animal here; vanilla squid are water animals, not Animal.
     */
    public static final EntityType<Animal> SQUID = new EntityType<Animal>("squid", Animal::new, MobCategory.WATER_CREATURE).withAttribute(Attributes.f_22276_, 10);
    private static EntityType<Monster> monster(String id, double health, MobType mobType) {
        return new EntityType<Monster>(id, Monster::new, MobCategory.MONSTER).withAttribute(Attributes.f_22276_, health).withMobType(mobType);
    }
    private final String id;
    private final BiFunction<EntityType<T>, Level, T> factory;
    private final MobCategory category;
    private MobType mobType = MobType.UNDEFINED;
    private final Map<Attribute, Double> defaults = new HashMap<>();
    public EntityType(String id, Function<Level, T> factory, MobCategory category) { this(id, (type, level) -> factory.apply(level), category); }
    private EntityType(String id, BiFunction<EntityType<T>, Level, T> factory, MobCategory category) { this.id = id; this.factory = factory; this.category = category; }
    public EntityType<T> withMobType(MobType t) { mobType = t; return this; }
    public EntityType<T> withAttribute(Attribute a, double base) { defaults.put(a, base); return this; }
    public MobType mobType() { return mobType; }
    public Map<Attribute, Double> defaultAttributes() { return defaults; }
    @Nullable public T m_20615_(Level level) { return factory.apply(this, level); }
    public MobCategory m_20674_() { return category; }
    public ResourceLocation getDefaultLootTable() { return new ResourceLocation("minecraft", "entities/" + id); }
    @Override public String toString() { return id; }
}
