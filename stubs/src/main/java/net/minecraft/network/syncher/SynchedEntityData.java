// Stand-in for Minecraft's SynchedEntityData: an entity's values mirrored to clients (none are defined here).
package net.minecraft.network.syncher;

import net.minecraft.world.entity.Entity;

public class SynchedEntityData {
    private SynchedEntityData() {}

    /** Collects an entity's values when it is made. */
    public static class Builder {
        public Builder(Entity entity) {}

        public SynchedEntityData build() { return new SynchedEntityData(); }
    }
}
