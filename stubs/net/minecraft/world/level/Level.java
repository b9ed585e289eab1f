// Stand-in for Minecraft's Level, which no registry serves: one dimension's time, entities, blocks, sounds and level events.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;

public class Level implements LevelAccessor {
    private static final ResourceKey<Registry<Level>> DIMENSION = ResourceKey.createRegistryKey(new ResourceLocation("minecraft", "dimension"));
    public static final ResourceKey<Level> f_46428_ = key("overworld"), f_46429_ = key("the_nether"), f_46430_ = key("the_end");
    private static ResourceKey<Level> key(String path) { return ResourceKey.create(DIMENSION, new ResourceLocation("minecraft", path)); }
    public record PlayedSound(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}
    public record LevelEvent(int type, BlockPos pos, int data) {}
    public final boolean f_46443_;
    public final RandomSource random = RandomSource.create();
    private final ResourceKey<Level> dimension;
    private long gameTime, dayTime;
    private final List<Entity> entities = new ArrayList<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<PlayedSound> sounds = new ArrayList<>();
    private final List<LevelEvent> levelEvents = new ArrayList<>();
    public Level(ResourceKey<Level> dimension, boolean clientSide) { this.dimension = dimension; f_46443_ = clientSide; }
    public boolean m_5776_() { return f_46443_; }
    public ResourceKey<Level> m_46472_() { return dimension; }
    public long m_46467_() { return gameTime; }
    public long m_46468_() { return dayTime; }
    public void setGameTime(long t) { gameTime = t; }
    public void setDayTime(long t) { dayTime = t; }
    public void tick() { gameTime++; dayTime++; for (Entity e : List.copyOf(entities)) if (!e.isRemoved()) e.tick(); }
    /**
     * Day here means the day time modulo 24000 is below 13000, whereas the game's isDay checks sky
     * darkening, so weather and fixed-time dimensions change it.
     */
    public boolean m_46461_() { return Math.floorMod(dayTime, 24000L) < 13000L; }
    public List<Entity> getEntities() { return entities; }
    public List<? extends Player> m_6907_() { List<Player> l = new ArrayList<>(); for (Entity e : entities) if (e instanceof Player p) l.add(p); return l; }
    public <T extends Entity> List<T> m_45976_(Class<T> type, AABB box) {
        List<T> l = new ArrayList<>();
        for (Entity e : List.copyOf(entities)) if (type.isInstance(e) && e.m_20191_().intersects(box)) l.add(type.cast(e));
        return l;
    }
    /** addFreshEntity: Forge posts EntityJoinLevelEvent first; a cancelled join leaves the entity out. */
    public boolean m_7967_(Entity e) {
        if (entities.contains(e)) return false;
        e.setLevel(this);
        if (MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(e, this))) return false;
        entities.add(e);
        return true;
    }
    public void removeEntity(Entity e) { entities.remove(e); }
    public void m_5594_(@Nullable Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { sounds.add(new PlayedSound(player, pos, sound, source, volume, pitch)); }
    public List<PlayedSound> playedSounds() { return sounds; }
    public BlockState m_8055_(BlockPos pos) { return blocks.getOrDefault(pos, Block.AIR.m_49966_()); }
    @Nullable public BlockEntity m_7702_(BlockPos pos) { return blockEntities.get(pos); }
    public void setBlockEntity(BlockEntity be) { blockEntities.put(be.getBlockPos(), be); }
    /**
     * The flags are ignored and the result is always true, whereas the game returns false when the
     * state does not change.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        if (m_8055_(pos).m_60734_() != state.m_60734_()) blockEntities.remove(pos);
        if (state.m_60734_() == Block.AIR) blocks.remove(pos); else blocks.put(pos, state);
        return true;
    }
    public void m_46796_(int type, BlockPos pos, int data) { levelEvents.add(new LevelEvent(type, pos, data)); }
    public List<LevelEvent> levelEvents() { return levelEvents; }
    /**
     * Always leaves air, whereas the game leaves the position's fluid, such as water.
     */
    public boolean m_7471_(BlockPos pos, boolean isMoving) { return m_7731_(pos, Block.AIR.m_49966_(), 3); }
    /**
     * Fixed at -64 for every dimension, whereas the game takes it from the dimension type, so the
     * Nether and the End start at 0.
     */
    public int m_141937_() { return -64; }
}
