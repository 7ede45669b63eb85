// Stand-in for Minecraft's TooltipFlag: whether advanced tooltips (F3+H) and creative are on.
package net.minecraft.world.item;

public interface TooltipFlag {
    Default NORMAL = new Default(false, false);

    boolean isAdvanced();

    boolean isCreative();

    record Default(boolean advanced, boolean creative) implements TooltipFlag {
        @Override
        public boolean isAdvanced() { return advanced; }

        @Override
        public boolean isCreative() { return creative; }
    }
}
