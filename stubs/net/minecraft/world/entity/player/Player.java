// Stand-in for Minecraft Player, which no registry serves: a named player with inventory, ender chest, food, experience and messages; right-clicking blocks and entities, breaking blocks, sleeping.
package net.minecraft.world.entity.player;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.food.FoodData;
import net.minecraft.world.inventory.PlayerEnderChestContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BedBlock;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.item.ItemTossEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.entity.player.PlayerWakeUpEvent;
import net.minecraftforge.event.level.BlockEvent;

public class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory(this);
    private final FoodData foodData = new FoodData();
    private final PlayerEnderChestContainer enderChest = new PlayerEnderChestContainer();
    public int totalExperience;
    private boolean creative;
    @Nullable private BlockPos sleepingPos;
    public final List<Component> systemMessages = new ArrayList<>();
    public Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
        uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }
    @Override public Component m_7755_() { return Component.m_237113_(name); }
    public Inventory m_150109_() { return inventory; }
    public FoodData m_36324_() { return foodData; }
    public PlayerEnderChestContainer m_36327_() { return enderChest; }
    public float m_36336_() { return (float) m_21051_(Attributes.f_22286_).m_22135_(); }
    /**
     * Only clamps the total; Minecraft also moves the level, the progress bar and the score.
     */
    public void m_6756_(int points) { totalExperience = (int) Math.max(0, Math.min(Integer.MAX_VALUE, (long) totalExperience + points)); }
    public void m_213846_(Component message) { systemMessages.add(message); }
    public boolean m_7500_() { return creative; }
    public void setCreative(boolean b) { creative = b; }
    @Override public ItemStack m_21120_(InteractionHand hand) { return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.f_35976_.get(0); }
    @Override public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND) inventory.f_35974_.set(inventory.selected, stack); else inventory.f_35976_.set(0, stack);
    }
    /** Right-clicking a block (ServerPlayerGameMode.useItemOn): RightClickBlock, then a bed is slept in and a menu block opened. */
    public InteractionResult useItemOn(BlockPos pos, InteractionHand hand) {
        if (MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(this, hand, pos))) return InteractionResult.PASS;
        // Unlike Minecraft, a bed is slept in with no time, distance or monster checks, and a menu
        // block opens no menu.
        if (m_9236_().m_8055_(pos).m_60734_() instanceof BedBlock) { sleepingPos = pos; return InteractionResult.SUCCESS; }
        return m_9236_().m_7702_(pos) instanceof MenuProvider ? InteractionResult.SUCCESS : InteractionResult.PASS;
    }
    public InteractionResult interactOn(Entity entity, InteractionHand hand) {
        // Skips Minecraft's fallback to the held item's interactLivingEntity.
        return MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.EntityInteract(this, hand, entity)) ? InteractionResult.PASS : entity.interact(this, hand);
    }
    /** Breaking a block (ServerPlayerGameMode.destroyBlock): a cancelled BreakEvent leaves it. */
    public boolean destroyBlock(BlockPos pos) {
        return !MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(m_9236_(), pos, m_9236_().m_8055_(pos), this)) && m_9236_().m_7471_(pos, false);
    }
    public boolean isSleeping() { return sleepingPos != null; }
    public void stopSleeping() { MinecraftForge.EVENT_BUS.post(new PlayerWakeUpEvent(this)); sleepingPos = null; }
    /** One game tick: PlayerTickEvent START, the living tick, each inventory stack's m_6883_, then END. */
    @Override public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, this));
        super.tick();
        // Slot numbers run 0 to 40 here; Minecraft's Inventory.tick restarts them in each
        // compartment.
        for (int i = 0; i < inventory.m_6643_(); i++) {
            ItemStack stack = inventory.m_8020_(i);
            if (!stack.m_41619_()) stack.m_41720_().m_6883_(stack, m_9236_(), this, i, i == inventory.selected);
        }
        MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, this));
    }
    @Nullable public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
        if (stack.m_41619_()) return null;
        // Ignores includeThrowerName and gives the item no motion; Minecraft sets the thrower when
        // asked and throws the item forward.
        ItemEntity item = new ItemEntity(m_9236_(), m_20185_(), m_20186_() + 1.32, m_20189_(), stack);
        item.m_32010_(40);
        if (MinecraftForge.EVENT_BUS.post(new ItemTossEvent(item, this))) return null; // Forge: a cancelled toss drops nothing
        m_9236_().m_7967_(item);
        return item;
    }
}
