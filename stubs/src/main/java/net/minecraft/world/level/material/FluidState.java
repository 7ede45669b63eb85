// Stand-in for Minecraft's FluidState: the fluid in a block space.
package net.minecraft.world.level.material;

import java.util.Map;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateHolder;
import net.minecraft.world.level.block.state.properties.Property;

public final class FluidState extends StateHolder<Fluid, FluidState> {
    public FluidState(Fluid owner, Map<Property<?>, Comparable<?>> values) { super(owner, values); }

    public boolean isSource() { return owner.isSource(this); }

    public boolean isEmpty() { return owner.isEmpty(); }

    public boolean is(TagKey<Fluid> tag) { return owner.is(tag); }

    public BlockState createLegacyBlock() { return owner.createLegacyBlock(this); }
}
