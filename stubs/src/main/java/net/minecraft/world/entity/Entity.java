// Stand-in for Minecraft's Entity: something in a level with a position, rotation, id and box.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity {
    private final EntityType<?> type;
    private Level level;
    private double x, y, z;
    private float yRot;
    protected UUID uuid = UUID.randomUUID();
    private boolean shiftKeyDown;
    private boolean removed;

    protected final SynchedEntityData entityData;

    protected Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        SynchedEntityData.Builder data = new SynchedEntityData.Builder(this);
        defineSynchedData(data);
        this.entityData = data.build();
    }

    /** Defines the values mirrored to clients, while the entity is made. */
    protected abstract void defineSynchedData(SynchedEntityData.Builder builder);

    /** Reads the entity's own saved data. */
    protected abstract void readAdditionalSaveData(CompoundTag tag);

    /** Writes the entity's own data for saving. */
    protected abstract void addAdditionalSaveData(CompoundTag tag);

    public Level level() { return level; }

    // --- position and rotation

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setYRot(float yRot) { this.yRot = yRot; }

    /** The horizontal direction the entity faces: yaw 0 south, 90 west, 180 north, 270 east. */
    public Direction getDirection() {
        Direction[] byQuarter = {Direction.SOUTH, Direction.WEST, Direction.NORTH, Direction.EAST};
        return byQuarter[(int) Math.floor(yRot / 90.0 + 0.5) & 3];
    }

    public float getEyeHeight() { return type.getHeight() * 0.85F; }

    public Vec3 getEyePosition() { return new Vec3(x, y + getEyeHeight(), z); }

    /** The box the entity fills: its type's width around x/z, its height up from y. */
    public AABB getBoundingBox() {
        double w = type.getWidth() / 2.0;
        return new AABB(x - w, y, z - w, x + w, y + type.getHeight(), z + w);
    }

    // --- identity

    public UUID getUUID() { return uuid; }

    // --- state

    public boolean isShiftKeyDown() { return shiftKeyDown; }

    public void setShiftKeyDown(boolean down) { this.shiftKeyDown = down; }

    /** Removes the entity from the game; the level skips removed entities. */
    public void discard() { removed = true; }

    public boolean isRemoved() { return removed; }

    /** One game tick; a plain entity does nothing. */
    public void tick() {}
}
