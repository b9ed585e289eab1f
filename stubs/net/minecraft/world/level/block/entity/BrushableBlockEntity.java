// Stand-in for Minecraft BrushableBlockEntity, which no registry serves: the loot table buried in suspicious sand or gravel, dug out by a brush.
package net.minecraft.world.level.block.entity;

import com.example.ac_core.event.AcBrushingEvent;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.BrushableBlock;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;

public class BrushableBlockEntity extends BlockEntity {
    private final ResourceLocation lootTable;
    public BrushableBlockEntity(BlockPos pos, ResourceLocation lootTable) { super(pos); this.lootTable = lootTable; }
    /** The brush stroke that completes the brushing: AC Core posts AcBrushingEvent (cancelled: the game does nothing more); the game drops the table's first item and the block turns into its brushed form (level event 3008). */
    public void brush(Player player) {
        BlockPos pos = getBlockPos();
        if (!(player.m_9236_() instanceof ServerLevel level) || MinecraftForge.EVENT_BUS.post(new AcBrushingEvent(player, level, pos, lootTable))) return;
        LootParams params = new LootParams.Builder(level).m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(pos)).m_287286_(LootContextParams.f_81455_, player)
                .m_287239_(player.m_36336_()).m_287235_(LootContextParamSets.f_271368_);
        level.m_7654_().m_278653_().m_278676_(lootTable).m_287195_(params).stream().findFirst().ifPresent(s -> Block.m_49840_(level, pos, s));
        if (level.m_8055_(pos).m_60734_() instanceof BrushableBlock b) level.m_7731_(pos, b.m_277074_().m_49966_(), 3);
        level.m_46796_(3008, pos, 0);
    }
}
