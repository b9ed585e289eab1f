// Stand-in for Curios CuriosApi, which no registry serves: the registered slot types and one curios inventory per player; a slot takes an item in its tag that canEquip allows.
package top.theillusivec4.curios.api;

import com.google.common.collect.MapMaker;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import javax.annotation.Nullable;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import top.theillusivec4.curios.api.type.capability.ICurioItem;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;
import top.theillusivec4.curios.api.type.inventory.ICurioStacksHandler;

public final class CuriosApi {
    private static final Map<String, SlotTypeMessage> TYPES = new LinkedHashMap<>();
    private static final Map<String, Set<String>> TAGS = new HashMap<>();
    private static final Map<LivingEntity, CuriosInventory> INVENTORIES = new MapMaker().weakKeys().makeMap();
    private CuriosApi() {}
    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        if (!(entity instanceof Player)) return Optional.empty();
        CuriosInventory inv = INVENTORIES.computeIfAbsent(entity, e -> new CuriosInventory());
        TYPES.values().forEach(t -> inv.curios.computeIfAbsent(t.getIdentifier(), id -> new CurioStacksHandler(entity, id, t.getSize())));
        return Optional.of(inv);
    }
    public static void registerSlotType(SlotTypeMessage type) { TYPES.put(type.getIdentifier(), type); }
    public static Collection<SlotTypeMessage> getSlotTypes() { return Collections.unmodifiableCollection(TYPES.values()); }
    public static boolean equip(LivingEntity entity, String slotId, int index, ItemStack stack) {
        ICurioStacksHandler h = slot(entity, slotId, index);
        if (h == null) return false;
        if (!inTag(slotId, stack) || stack.m_41720_() instanceof ICurioItem curio && !curio.canEquip(new SlotContext(slotId, entity, index, false, true), stack)) return false;
        h.getStacks().setStackInSlot(index, stack);
        return true;
    }
    /** Taking an item out of a slot, as the Curios slot allows it: only where ICurioItem.canUnequip says so; gives the stack, or EMPTY. */
    public static ItemStack unequip(LivingEntity entity, String slotId, int index) {
        ICurioStacksHandler h = slot(entity, slotId, index);
        if (h == null) return ItemStack.f_41583_;
        ItemStack stack = h.getStacks().getStackInSlot(index);
        if (stack.m_41720_() instanceof ICurioItem curio && !curio.canUnequip(new SlotContext(slotId, entity, index, false, true), stack)) return ItemStack.f_41583_;
        h.getStacks().setStackInSlot(index, ItemStack.f_41583_);
        return stack;
    }
    /** The slot's "curios:tag" validator: the item is listed in the item tag curios:<slot> (every data/curios/tags/items/<slot>.json on the class path). */
    private static boolean inTag(String slotId, ItemStack stack) {
        return TAGS.computeIfAbsent(slotId, CuriosApi::readTag).contains(String.valueOf(ForgeRegistries.ITEMS.getKey(stack.m_41720_())));
    }
    private static Set<String> readTag(String slotId) {
        Set<String> ids = new HashSet<>();
        try {
            for (URL u : Collections.list(CuriosApi.class.getClassLoader().getResources("data/curios/tags/items/" + slotId + ".json")))
                try (Reader r = new InputStreamReader(u.openStream(), StandardCharsets.UTF_8)) {
                    for (JsonElement v : JsonParser.parseReader(r).getAsJsonObject().getAsJsonArray("values")) ids.add(v.getAsString());
                }
        } catch (IOException e) { throw new UncheckedIOException(e); }
        return ids;
    }
    /** The stacks handler of that slot type when the entity has it and the index is in range, else null. */
    @Nullable private static ICurioStacksHandler slot(LivingEntity entity, String slotId, int index) {
        ICurioStacksHandler h = getCuriosInventory(entity).map(inv -> inv.getCurios().get(slotId)).orElse(null);
        return h == null || index < 0 || index >= h.getStacks().getSlots() ? null : h;
    }
    private static final class CuriosInventory implements ICuriosItemHandler {
        final Map<String, ICurioStacksHandler> curios = new LinkedHashMap<>();
        @Override public Map<String, ICurioStacksHandler> getCurios() { return curios; }
    }
}
