package com.example.datacenter.client.waterloop;

import com.example.datacenter.registry.ModSounds;
import com.example.datacenter.waterloop.CoolantPumpBlockEntity;
import com.example.datacenter.waterloop.CoolingTowerBlockEntity;
import com.example.datacenter.waterloop.CrahBlockEntity;
import com.example.datacenter.waterloop.LoopBlockEntity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/**
 * Looping sounds of the cooling-loop machines: a fan hum on every running
 * unit, plus a water rush on cooling towers and coolant pumps. Volume and
 * pitch follow the unit's fan speed.
 */
public final class LoopSounds {

    /**
     * Keyed by an immutable position and filled only on the client. An entry is the set of loops
     * last started for that machine and is dropped once all of them have stopped.
     */
    private static final Map<BlockPos, Loop[]> LOOPS = new HashMap<>();

    private LoopSounds() {
    }

    /** Starts the unit's sounds, if this machine doesn't already have live ones. Stopping
     *  happens in the sound itself once the unit slows down or goes away. */
    public static void tick(LoopBlockEntity be) {
        // The key must not change after it is stored, so the position is made immutable first.
        BlockPos pos = be.getBlockPos().immutable();
        // Entries of machines that are gone or belong to another level are dropped, so their block
        // entities and level are not kept.
        LOOPS.values().removeIf(ls -> ls[0].be.isRemoved() || ls[0].be.getLevel() != be.getLevel());
        Loop[] loops = LOOPS.get(pos);
        if (loops != null) {
            boolean alive = false;
            // The machine counts as live while any of its loops is still playing. New loops start
            // only after every old one has stopped, so a machine never plays its sound twice.
            for (Loop l : loops) alive |= !l.isStopped();
            if (alive) return;
            LOOPS.remove(pos);
        }

        // Only start once the fan is actually turning.
        if (be.fanSpeed() < 0.05f) return;

        // Size scales the volume. For example, a tower at full fan speed gets 0.15·2.2 + 0.45·2.2
        // = 1.32.
        float size = be instanceof CoolingTowerBlockEntity        ? 2.2f
                   : be instanceof CoolantPumpBlockEntity         ? 0.5f
                   : be instanceof CrahBlockEntity                ? 0.7f
                   : 1.2f;

        // The pump's fan runs at a higher base pitch than the other units.
        Loop fan = new Loop(be, ModSounds.WATERLOOP_FAN.get(), size,
                be instanceof CoolantPumpBlockEntity ? 1.4f : 1.0f);
        // Only towers and pumps get the water loop, which plays at 0.8 of the fan's size.
        boolean water = be instanceof CoolingTowerBlockEntity || be instanceof CoolantPumpBlockEntity;
        Loop[] created = water
                ? new Loop[]{ fan, new Loop(be, ModSounds.WATERLOOP_WATER.get(), size * 0.8f, 1.0f) }
                : new Loop[]{ fan };
        LOOPS.put(pos, created);
        for (Loop l : created) Minecraft.getInstance().getSoundManager().play(l);
    }

    static final class Loop extends AbstractTickableSoundInstance {

        private final LoopBlockEntity be;
        private final float size;
        private final float basePitch;

        Loop(LoopBlockEntity be, SoundEvent event, float size, float basePitch) {
            super(event, SoundSource.BLOCKS, SoundInstance.createUnseededRandom());
            this.be = be;
            this.size = size;
            this.basePitch = basePitch;
            BlockPos p = be.getBlockPos();
            // Sound source sits higher on a cooling tower.
            this.x = p.getX() + 0.5;
            this.y = p.getY() + (be instanceof CoolingTowerBlockEntity ? 4.0 : 1.0);
            this.z = p.getZ() + 0.5;
            this.looping = true;
            this.delay = 0;
            // Starts almost silent. The first tick() sets the real volume from fan speed.
            this.volume = 0.01f;
            this.pitch = basePitch;
        }

        /**
         * Runs every client tick while the sound plays. The stop threshold (0.02) is below the
         * start threshold (0.05). A fan speed hovering near one value therefore doesn't stop and
         * restart the loop every tick.
         */
        @Override
        public void tick() {
            Minecraft mc = Minecraft.getInstance();
            // The loop holds the block entity directly, so it stops once that entity is removed or
            // belongs to a level other than the client's current one.
            if (be.isRemoved() || mc.level == null || be.getLevel() != mc.level) {
                stop();
                return;
            }
            // A unit that has nearly stopped ends its loop.
            if (be.fanSpeed() < 0.02f) {
                stop();
                return;
            }
            float speed = be.fanSpeed();
            // Example at full speed (1.0) with size 1.2: volume 0.18 + 0.54 = 0.72 and pitch
            // basePitch·1.10. At speed 0 the pitch falls to basePitch·0.75.
            this.volume = 0.15f * size + 0.45f * size * speed;
            this.pitch = basePitch * (0.75f + 0.35f * speed);
        }

        /**
         * Lets the sound manager start this sound even though its volume begins near zero.
         */
        @Override
        public boolean canStartSilent() {
            return true;
        }
    }
}
