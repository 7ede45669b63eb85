package com.example.datacenter.wallet;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;

import org.jetbrains.annotations.Nullable;

/**
 * The wallets of one server, by wallet key, and the legacy owner that unowned machines fall back
 * to. All levels of a server share one store.
 */
public final class WalletStore {

    /** Weak keys: a stopped server and its store can be collected. */
    private static final Map<MinecraftServer, WalletStore> STORES = new WeakHashMap<>();

    private final Map<UUID, Wallet> wallets = new HashMap<>();
    /**
     * The owner of machines placed before they recorded one. Nothing in this codebase sets it,
     * so it stays null and such machines have no wallet.
     */
    @Nullable private UUID legacyOwner;

    private WalletStore() {}

    public static WalletStore get(ServerLevel level) {
        return STORES.computeIfAbsent(level.getServer(), s -> new WalletStore());
    }

    @Nullable
    public UUID legacyOwner() {
        return legacyOwner;
    }

    /** The wallet filed under {@code key}, opened on first use; null for no key. */
    @Nullable
    public Wallet wallet(@Nullable UUID key) {
        return key == null ? null : wallets.computeIfAbsent(key, Wallet::new);
    }
}
