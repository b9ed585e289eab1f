// Stand-in for Minecraft's LevelAccessor, which no registry serves: the side query shared by levels.
package net.minecraft.world.level;

public interface LevelAccessor {
    boolean m_5776_();
}
