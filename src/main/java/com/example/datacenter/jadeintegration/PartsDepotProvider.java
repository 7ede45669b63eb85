package com.example.datacenter.jadeintegration;

/** The parts depot's line. Empty: its feature is not in this codebase. */
public class PartsDepotProvider extends EmptyLineProvider {

    public static final PartsDepotProvider INSTANCE = new PartsDepotProvider();

    private PartsDepotProvider() {
        super("parts_depot");
    }
}
