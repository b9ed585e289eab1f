// Stand-in for Minecraft's BedBlock, which no registry serves: a block players sleep in.
package net.minecraft.world.level.block;

public class BedBlock extends Block {
    public BedBlock(String id) { super(id); }
}
