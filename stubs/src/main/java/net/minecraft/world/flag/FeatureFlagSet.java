// Stand-in for Minecraft's FeatureFlagSet: the set of enabled feature flags (here only ever the default set).
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    static final FeatureFlagSet DEFAULT = new FeatureFlagSet();

    private FeatureFlagSet() {}
}
