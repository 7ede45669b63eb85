package com.example.datacenter.incident;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.level.BlockEvent;

/**
 * Tells {@link IncidentManager} to forget a machine when its block is broken.
 */
public final class IncidentLevelEvents {

    private IncidentLevelEvents() {
    }

    @SubscribeEvent
    public static void onBlockBroken(BlockEvent.BreakEvent event) {
        // IncidentManager is looked up per ServerLevel, so breaks reported on any other level type
        // are skipped.
        if (!(event.getLevel() instanceof ServerLevel level)) {
            return;
        }
        IncidentManager manager = IncidentManager.get(level);
        // Nothing to forget while no incidents are open.
        if (manager.openCount() == 0) {
            return;
        }
        manager.forgetMachine(level, event.getPos());
    }
}
