// Stand-in for Minecraft LootParams, which no registry serves: the level, luck and parameters of a loot roll.
package net.minecraft.world.level.storage.loot;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import javax.annotation.Nullable;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSet;

public class LootParams {
    private final ServerLevel level;
    private final Map<LootContextParam<?>, Object> params;
    private final float luck;
    LootParams(ServerLevel level, Map<LootContextParam<?>, Object> params, float luck) { this.level = level; this.params = params; this.luck = luck; }
    public ServerLevel getLevel() { return level; }
    public float getLuck() { return luck; }
    @SuppressWarnings("unchecked") @Nullable public <T> T getParamOrNull(LootContextParam<T> p) { return (T) params.get(p); }

    /**
     * This builder keeps no dynamic drops, unlike Minecraft's LootParams.Builder, which also
     * collects named dynamic drop handlers and passes them on to the LootParams it builds.
     */
    public static class Builder {
        private final ServerLevel level;
        private final Map<LootContextParam<?>, Object> params = new HashMap<>();
        private float luck;
        public Builder(ServerLevel level) { this.level = level; }
        public <T> Builder m_287286_(LootContextParam<T> p, T value) { params.put(p, value); return this; }
        public Builder m_287239_(float luck) { this.luck = luck; return this; }
        public LootParams m_287235_(LootContextParamSet set) {
            Set<LootContextParam<?>> extra = new HashSet<>(params.keySet());
            extra.removeAll(set.getAllowed());
            if (!extra.isEmpty()) throw new IllegalArgumentException("Parameters not allowed in this parameter set: " + extra);
            Set<LootContextParam<?>> missing = new HashSet<>(set.getRequired());
            missing.removeAll(params.keySet());
            if (!missing.isEmpty()) throw new IllegalArgumentException("Missing required parameters: " + missing);
            return new LootParams(level, new HashMap<>(params), luck);
        }
    }
}
