// Stand-in for Minecraft's FeatureFlags: the default flag set a menu type or tab is made with.
package net.minecraft.world.flag;

public final class FeatureFlags {
    public static final FeatureFlagSet DEFAULT_FLAGS = FeatureFlagSet.DEFAULT;

    private FeatureFlags() {}
}
