// Stand-in for Minecraft's Block, which no registry serves: a named block with one state.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class Block {
    public static final Block AIR = new Block("minecraft:air");
    private static final java.util.List<BlockState> STATE_IDS = new java.util.ArrayList<>(java.util.List.of(AIR.defaultState));
    public final String id;
    private final BlockState defaultState = new BlockState(this);
    public Block(String id) { this.id = id; }
    public BlockState m_49966_() { return defaultState; }
    /** getId: the state's number in the game's state list (air is 0). */
    public static synchronized int m_49956_(BlockState state) {
        if (!STATE_IDS.contains(state)) STATE_IDS.add(state);
        return STATE_IDS.indexOf(state);
    }
    public static void m_49840_(Level level, BlockPos pos, ItemStack stack) {
        if (level.f_46443_ || stack.m_41619_()) return;
        level.m_7967_(new ItemEntity(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, stack));
    }
    @Override public String toString() { return id; }
}
