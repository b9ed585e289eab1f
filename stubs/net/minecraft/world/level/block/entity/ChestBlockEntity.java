// Stand-in for Minecraft's ChestBlockEntity, which no registry serves: a block entity that opens a menu.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.MenuProvider;

public class ChestBlockEntity extends BlockEntity implements MenuProvider {
    public ChestBlockEntity(BlockPos pos) { super(pos); }
}
