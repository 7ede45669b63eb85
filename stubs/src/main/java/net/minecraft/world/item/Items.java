// Stand-in for Minecraft's Items: only AIR, the item of an empty stack.
package net.minecraft.world.item;

public final class Items {
    public static final Item AIR = new Item(new Item.Properties()) {
        @Override
        public String getDescriptionId() { return "block.minecraft.air"; }

        @Override
        public String toString() { return "minecraft:air"; }
    };

    private Items() {}
}
