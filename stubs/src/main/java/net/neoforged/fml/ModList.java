// Stand-in for FML's ModList: which mods are loaded (the game, the loader and the mods the host loads).
package net.neoforged.fml;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ModList {
    private static final ModList INSTANCE = new ModList();

    private final Map<String, ModContainer> mods = new LinkedHashMap<>();

    private ModList() {
    }

    public static ModList get() { return INSTANCE; }

    /** Files a loaded mod; called by the host while loading. */
    public void add(ModContainer container) {
        mods.put(container.getModId(), container);
    }

    public boolean isLoaded(String modId) {
        return mods.containsKey(modId) || modId.equals("minecraft") || modId.equals("neoforge");
    }
}
