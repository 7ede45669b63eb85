// Stand-in for NeoForge's CreativeModeTabRegistry: the creative tabs in the order their before and after lists set.
package net.neoforged.neoforge.common;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;

public final class CreativeModeTabRegistry {
    private CreativeModeTabRegistry() {
    }

    /** The registered tabs, each after those it must follow; otherwise in registration order. */
    public static List<CreativeModeTab> getSortedCreativeModeTabs() {
        List<CreativeModeTab> left = new ArrayList<>(), sorted = new ArrayList<>();
        BuiltInRegistries.CREATIVE_MODE_TAB.forEach(left::add);
        while (!left.isEmpty()) {
            CreativeModeTab next = left.stream().filter(tab -> left.stream().noneMatch(other -> follows(tab, other)))
                    .findFirst().orElseThrow(() -> new IllegalStateException("Creative tabs are ordered in a cycle"));
            left.remove(next);
            sorted.add(next);
        }
        return sorted;
    }

    /** Whether {@code tab} must come after {@code other}, by either one's lists. */
    private static boolean follows(CreativeModeTab tab, CreativeModeTab other) {
        return tab.tabsBefore.contains(BuiltInRegistries.CREATIVE_MODE_TAB.getKey(other))
                || other.tabsAfter.contains(BuiltInRegistries.CREATIVE_MODE_TAB.getKey(tab));
    }
}
