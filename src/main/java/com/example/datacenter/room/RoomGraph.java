package com.example.datacenter.room;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Which positions a room's air passes through: air, and blocks tagged
 * {@code datacenter:room_passable} (barriers such as tape and chain).
 */
public final class RoomGraph {

    public static final TagKey<Block> ROOM_PASSABLE =
            TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("datacenter", "room_passable"));

    private RoomGraph() {}

    /** True when a room's air passes {@code pos}. */
    public static boolean isOpen(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        return state.isAir() || state.is(ROOM_PASSABLE);
    }
}
