// Stand-in for Forge ModList, which no registry serves: which mods are loaded.
package net.minecraftforge.fml;

import java.util.*;

public class ModList {
    private static final ModList INSTANCE = new ModList();
    private final Set<String> loaded = new HashSet<>();
    public static ModList get() { return INSTANCE; }
    public boolean isLoaded(String modId) { return loaded.contains(modId); }
    public void addLoaded(String... modIds) { loaded.addAll(Arrays.asList(modIds)); }
}
