/*
 * Registers this mod's items through a Forge DeferredRegister: five stackable materials and one
 * root seal per SinTome, created in a static loop and indexed by tome in SEALS. It also searches a
 * player's Curios inventory for a worn seal of a given tome, either to report it or to pull it
 * out. Both searches check every slot of every curio handler, so the slot type holding the seal
 * does not matter. The RegistryObjects only resolve once ITEMS has been attached to the mod event
 * bus and registration has run.
 */
package com.example.book_of_sins.sins;

import java.util.EnumMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;
import top.theillusivec4.curios.api.type.inventory.IDynamicStackHandler;

public final class RootSeals {

    public static final DeferredRegister<Item> ITEMS =
            DeferredRegister.create(ForgeRegistries.ITEMS, "book_of_sins");

    /**
     * Filled by the static block. It holds RegistryObjects, so the seal items themselves exist
     * only after registration.
     */
    public static final Map<SinTome, RegistryObject<Item>> SEALS = new EnumMap<>(SinTome.class);

    /**
     * All five materials share a stack size of 64 and UNCOMMON rarity.
     */
    public static final RegistryObject<Item> UNDEAD_REMAINS =
            ITEMS.register("undead_remains",
                    () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> ABYSSAL_MOLT =
            ITEMS.register("abyssal_molt",
                    () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> CINDERCLOUD_FLAME =
            ITEMS.register("cindercloud_flame",
                    () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> EMERALD_HEART_CRYSTAL =
            ITEMS.register("emerald_heart_crystal",
                    () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    public static final RegistryObject<Item> VOID_HEART =
            ITEMS.register("void_heart",
                    () -> new Item(new Item.Properties().m_41487_(64).m_41497_(Rarity.UNCOMMON)));

    private RootSeals() {}

    static {
        // Each seal gets the id root_seal_<tome id>, for example root_seal_wrath, with stack size
        // 1 and EPIC rarity. The same id becomes the definition ResourceLocation, so
        // RootSealItem's tooltip keys match the registry name.
        for (SinTome tome : SinTome.values()) {
            String id = sealId(tome);
            SEALS.put(tome, ITEMS.register(id, () -> new RootSealItem(
                    new Item.Properties().m_41487_(1).m_41497_(Rarity.EPIC),
                    new ResourceLocation("book_of_sins", id), tome)));
        }
    }

    public static String sealId(SinTome tome) {
        return "root_seal_" + tome.id();
    }

    /**
     * Yields false when the player has no Curios inventory. The first matching seal ends the scan.
     */
    public static boolean isWearing(Player player, SinTome tome) {
        return CuriosApi.getCuriosInventory(player).map(curios -> {
            for (ICurioStacksHandler handler : curios.getCurios().values()) {
                IDynamicStackHandler stacks = handler.getStacks();
                for (int i = 0; i < stacks.getSlots(); i++) {
                    ItemStack stack = stacks.getStackInSlot(i);
                    Item item = stack.m_41720_();
                    if (item instanceof RootSealItem sealItem && sealItem.tome() == tome) return true;
                }
            }
            return false;
        }).orElse(false);
    }

    /**
     * Empties the first slot holding a matching seal. It then tries to put that stack into the
     * main inventory and drops it into the world if that fails, so the seal goes back to the
     * player rather than disappearing.
     */
    public static boolean popOut(Player player, SinTome tome) {
        // A one-element array is used because the lambda cannot reassign a captured local. It
        // records whether a seal was removed.
        boolean[] popped = {false};
        CuriosApi.getCuriosInventory(player).ifPresent(curios -> {
            for (ICurioStacksHandler handler : curios.getCurios().values()) {
                IDynamicStackHandler stacks = handler.getStacks();
                for (int i = 0; i < stacks.getSlots(); i++) {
                    ItemStack stack = stacks.getStackInSlot(i);
                    Item item = stack.m_41720_();
                    if (!(item instanceof RootSealItem sealItem)) continue;
                    if (sealItem.tome() == tome) {
                        stacks.setStackInSlot(i, ItemStack.f_41583_);
                        if (!player.m_150109_().m_36054_(stack)) player.m_36176_(stack, false);
                        popped[0] = true;
                        // This return leaves only the lambda, not popOut, which ends the scan so
                        // at most one seal is removed even if several match.
                        return;
                    }
                }
            }
        });
        return popped[0];
    }
}
