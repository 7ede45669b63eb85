package com.example.datacenter.wallet;

import java.util.UUID;

/**
 * One wallet, held under its wallet key. The money it would carry belongs to features that are
 * not in this codebase; it only knows whose it is.
 */
public final class Wallet {

    private final UUID key;

    public Wallet(UUID key) {
        this.key = key;
    }

    /** The wallet key this wallet is filed under. */
    public UUID key() {
        return key;
    }
}
