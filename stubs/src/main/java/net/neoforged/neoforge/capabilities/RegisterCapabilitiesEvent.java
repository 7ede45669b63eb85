// Stand-in for NeoForge's RegisterCapabilitiesEvent: mod-bus event collecting capability providers.
package net.neoforged.neoforge.capabilities;

import java.util.Set;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class RegisterCapabilitiesEvent extends Event implements IModBusEvent {

    public <T, C> void registerBlock(BlockCapability<T, C> capability, IBlockCapabilityProvider<T, C> provider, Block... blocks) {
        if (blocks.length == 0) throw new IllegalArgumentException("No blocks given for " + capability);
        capability.addBlockProvider(Set.of(blocks), provider);
    }

    /** Binds the provider to every block entity of the type; it gets the block entity itself. */
    @SuppressWarnings("unchecked")
    public <T, C, BE extends BlockEntity> void registerBlockEntity(BlockCapability<T, C> capability,
            BlockEntityType<BE> blockEntityType, ICapabilityProvider<? super BE, C, T> provider) {
        capability.addBlockEntityProvider(blockEntityType,
                (level, pos, state, be, context) -> provider.getCapability((BE) be, context));
    }
}
