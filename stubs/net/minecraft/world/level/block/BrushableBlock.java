// Stand-in for Minecraft's BrushableBlock, which no registry serves: suspicious sand or gravel and what it becomes once brushed.
package net.minecraft.world.level.block;

public class BrushableBlock extends Block {
    private final Block turnsInto;
    public BrushableBlock(String id, Block turnsInto) { super(id); this.turnsInto = turnsInto; }
    public Block m_277074_() { return turnsInto; }
}
