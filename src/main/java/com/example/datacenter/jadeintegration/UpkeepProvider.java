package com.example.datacenter.jadeintegration;

/** The upkeep line of the rack, mining rig and hosting rack. Empty: its feature is not in this codebase. */
public class UpkeepProvider extends EmptyLineProvider {

    public static final UpkeepProvider INSTANCE = new UpkeepProvider();

    private UpkeepProvider() {
        super("upkeep");
    }
}
