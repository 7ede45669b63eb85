// Stand-in for NeoForge's EventHooks: helpers that post game-bus events and report the outcome.
package net.neoforged.neoforge.event;

import javax.annotation.Nullable;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.BlockSnapshot;
import net.neoforged.neoforge.event.level.BlockEvent;

public final class EventHooks {
    private EventHooks() {
    }

    /** Posts EntityPlaceEvent for a block just placed; true when a listener cancelled it. */
    public static boolean onBlockPlace(@Nullable Entity entity, BlockSnapshot blockSnapshot, Direction direction) {
        var against = blockSnapshot.getLevel().getBlockState(blockSnapshot.getPos().relative(direction.getOpposite()));
        return NeoForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(blockSnapshot, against, entity)).isCanceled();
    }
}
