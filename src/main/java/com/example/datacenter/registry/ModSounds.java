/*
 * Registers seven sound events under the "datacenter" namespace through one DeferredRegister.
 * Every holder is made by the private register(String) helper, so each registry path and its sound
 * id always match.
 */
package com.example.datacenter.registry;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/** 模组音效注册。 */
public final class ModSounds {

    public static final DeferredRegister<SoundEvent> SOUNDS =
            DeferredRegister.create(Registries.SOUND_EVENT, "datacenter");

    public static final DeferredHolder<SoundEvent, SoundEvent> MACHINE_HUM = register("machine_hum");
    public static final DeferredHolder<SoundEvent, SoundEvent> MACHINE_FANS = register("machine_fans");
    public static final DeferredHolder<SoundEvent, SoundEvent> MACHINE_CRASH = register("machine_crash");
    public static final DeferredHolder<SoundEvent, SoundEvent> MACHINE_BOOT = register("machine_boot");

    /** 室内风扇运行音。 */
    public static final DeferredHolder<SoundEvent, SoundEvent> ROOM_FAN = register("room_fan");

    /** 水循环风扇运行音。 */
    public static final DeferredHolder<SoundEvent, SoundEvent> WATERLOOP_FAN = register("waterloop_fan");

    /** 水流/液体流动声。 */
    public static final DeferredHolder<SoundEvent, SoundEvent> WATERLOOP_WATER = register("waterloop_water");

    private ModSounds() { }

    /**
     * Builds the id datacenter:<name> from the same string used as the registry path; for example,
     * "room_fan" gives datacenter:room_fan. createVariableRangeEvent makes the audible distance
     * scale with the volume the sound is played at.
     */
    private static DeferredHolder<SoundEvent, SoundEvent> register(String name) {
        return SOUNDS.register(name, () -> SoundEvent.createVariableRangeEvent(
                ResourceLocation.fromNamespaceAndPath("datacenter", name)));
    }

    /**
     * Shares its name with the private helper but takes an IEventBus. Call it once with the mod
     * bus so the holders above get bound.
     */
    public static void register(IEventBus modEventBus) {
        SOUNDS.register(modEventBus);
    }
}
