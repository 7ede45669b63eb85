package com.example.datacenter.shop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Every shop entry, in the order it was registered. */
public final class ShopCatalog {

    private static final List<ShopEntry> ENTRIES = new ArrayList<>();

    private ShopCatalog() {
    }

    public static void register(ShopEntry entry) {
        ENTRIES.add(entry);
    }

    /** Read-only view. */
    public static List<ShopEntry> entries() {
        return Collections.unmodifiableList(ENTRIES);
    }
}
