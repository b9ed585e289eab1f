// Stand-in for Forge LootModifierManager, which no registry serves: the global loot modifiers by id, read when a
// server starts from every data/forge/loot_modifiers/global_loot_modifiers.json on the class path.
package net.minecraftforge.common.loot;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mojang.logging.LogUtils;
import com.mojang.serialization.Codec;
import java.io.*;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;
import org.slf4j.Logger;

public class LootModifierManager {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final Map<ResourceLocation, IGlobalLootModifier> registeredLootModifiers = new HashMap<>();
    public Collection<IGlobalLootModifier> getAllLootMods() { return registeredLootModifiers.values(); }

    /** Refills the table: each listed entry ns:path is data/ns/loot_modifiers/path.json, decoded by the codec its "type"
     *  names in GLOBAL_LOOT_MODIFIER_SERIALIZERS ("replace": true drops the entries listed before); a missing file or
     *  unknown type is logged and skipped. */
    public void load() {
        ClassLoader loader = LootModifierManager.class.getClassLoader();
        Set<ResourceLocation> entries = new LinkedHashSet<>();
        try {
            for (URL list : Collections.list(loader.getResources("data/forge/loot_modifiers/global_loot_modifiers.json"))) {
                JsonObject json = read(list);
                if (json.has("replace") && json.get("replace").getAsBoolean()) entries.clear();
                for (JsonElement e : json.getAsJsonArray("entries")) entries.add(ResourceLocation.parse(e.getAsString()));
            }
            registeredLootModifiers.clear();
            for (ResourceLocation id : entries) {
                URL file = loader.getResource("data/" + id.getNamespace() + "/loot_modifiers/" + id.m_135815_() + ".json");
                JsonObject json = file == null ? null : read(file);
                Codec<? extends IGlobalLootModifier> codec = json == null ? null : ForgeRegistries.byKey(ForgeRegistries.Keys.GLOBAL_LOOT_MODIFIER_SERIALIZERS)
                        .getValue(ResourceLocation.parse(json.get("type").getAsString()));
                if (codec == null) LOGGER.warn("Could not decode global loot modifier {}: no file or unknown type", id);
                else registeredLootModifiers.put(id, codec.parse(json));
            }
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }

    private static JsonObject read(URL url) throws IOException {
        try (Reader r = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) { return JsonParser.parseReader(r).getAsJsonObject(); }
    }
}
