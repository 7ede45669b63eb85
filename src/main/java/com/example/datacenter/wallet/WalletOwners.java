package com.example.datacenter.wallet;

import java.util.UUID;

import net.minecraft.server.level.ServerLevel;

import org.jetbrains.annotations.Nullable;

/**
 * Maps a player to the key of the wallet they pay from in a level.
 */
public final class WalletOwners {

    private WalletOwners() {}

    /** Every player pays from a wallet of their own, so the key is the player's own id. */
    @Nullable
    public static UUID keyFor(ServerLevel level, UUID player) {
        return player;
    }
}
