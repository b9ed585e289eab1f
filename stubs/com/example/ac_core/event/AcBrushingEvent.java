// Stand-in for AC Core's AcBrushingEvent, which no registry serves: a player brushes a brushable block; cancel to stop vanilla brushing.
package com.example.ac_core.event;

import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

@Cancelable
public class AcBrushingEvent extends Event {
    private final Player player;
    private final ServerLevel level;
    private final BlockPos pos;
    private final ResourceLocation lootTable;
    public AcBrushingEvent(Player player, ServerLevel level, BlockPos pos, @Nullable ResourceLocation lootTable) {
        this.player = player; this.level = level; this.pos = pos; this.lootTable = lootTable;
    }
    public Player getPlayer() { return player; }
    public ServerLevel getLevel() { return level; }
    public BlockPos getPos() { return pos; }
    @Nullable public ResourceLocation getLootTable() { return lootTable; }
}
