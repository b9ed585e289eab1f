// Stand-in for Minecraft Entity, which no registry serves: an entity's level, id, position, motion, flags, persistent data, capabilities, teleporting and being interacted with.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.network.chat.Component;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.entity.EntityTeleportEvent;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    protected UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private Vec3 deltaMovement = new Vec3(0, 0, 0);
    public int f_19797_;
    public int f_19802_;
    private int ticksFrozen, remainingFireTicks;
    private boolean sprinting, removed;
    private final CompoundTag persistentData = new CompoundTag();
    protected RandomSource random = RandomSource.create();
    private final Map<Capability<?>, Object> capabilities = new HashMap<>();
    protected Entity(EntityType<?> type, Level level) { this.type = type; this.level = level; }
    public Level m_9236_() { return level; }
    public void setLevel(Level level) { this.level = level; }
    public UUID m_20148_() { return uuid; }
    public void setPos(double x, double y, double z) { this.x = x; this.y = y; this.z = z; }
    public double m_20185_() { return x; }
    public double m_20186_() { return y; }
    public double m_20189_() { return z; }
    public Vec3 m_20182_() { return new Vec3(x, y, z); }
    public BlockPos m_20183_() { return BlockPos.containing(x, y, z); }
    public Vec3 m_20184_() { return deltaMovement; }
    public void m_20256_(Vec3 v) { deltaMovement = v; }
    /**
     * Every entity gets the same 0.6 by 1.8 box here; vanilla sizes it from the entity type's
     * dimensions.
     */
    public AABB m_20191_() { return new AABB(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3); }
    /**
     * The rotation arguments are ignored here, unlike vanilla, which sets them.
     */
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { setPos(x, y, z); }
    public EntityType<?> m_6095_() { return type; }
    /**
     * Gives the bare type id as a literal, where vanilla gives the custom name or the type's
     * translated name.
     */
    public Component m_7755_() { return Component.m_237113_(type.toString()); }
    public double m_20280_(Entity e) { double dx = x - e.x, dy = y - e.y, dz = z - e.z; return dx * dx + dy * dy + dz * dz; }
    public float m_20270_(Entity e) { return (float) Math.sqrt(m_20280_(e)); }
    public boolean m_20142_() { return sprinting; }
    public void setSprinting(boolean b) { sprinting = b; }
    public boolean m_6060_() { return remainingFireTicks > 0; }
    public int getRemainingFireTicks() { return remainingFireTicks; }
    public void setRemainingFireTicks(int t) { remainingFireTicks = t; }
    public boolean isRemoved() { return removed; }
    public void discard() { removed = true; if (level != null) level.removeEntity(this); }
    public boolean m_6084_() { return !removed; }
    public int m_146888_() { return ticksFrozen; }
    public void m_146917_(int t) { ticksFrozen = t; }
    public boolean m_5833_() { return false; }
    public boolean m_6469_(DamageSource source, float amount) { return false; }
    public DamageSources m_269291_() { return new DamageSources(); }
    public RandomSource m_217043_() { return random; }
    public void setRandom(RandomSource r) { random = r; }
    public void tick() { f_19797_++; }
    public InteractionResult interact(Player player, InteractionHand hand) { return InteractionResult.PASS; }
    /** Forge posts EntityTeleportEvent (teleport command, pearl, chorus fruit); a cancelled one leaves the entity where it is. */
    public void teleportTo(double x, double y, double z) { if (!MinecraftForge.EVENT_BUS.post(new EntityTeleportEvent(this, x, y, z))) setPos(x, y, z); }
    public CompoundTag getPersistentData() { return persistentData; }
    @SuppressWarnings("unchecked")
    public <T> LazyOptional<T> getCapability(Capability<T> cap) {
        // Made on first request by the capability itself and cached, with no
        // AttachCapabilitiesEvent as in Forge.
        if (!capabilities.containsKey(cap)) capabilities.put(cap, cap.create(this));
        T value = (T) capabilities.get(cap);
        return value == null ? LazyOptional.empty() : LazyOptional.of(() -> value);
    }
}
