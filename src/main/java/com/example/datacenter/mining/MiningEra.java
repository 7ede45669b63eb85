package com.example.datacenter.mining;

import java.time.LocalDate;

/** Dates of the world's calendar that decide when things go on sale. */
public final class MiningEra {

    /** The day a new world's calendar starts on: things available from it are on sale at once. */
    public static final LocalDate FROM_WORLD_START = LocalDate.of(2009, 1, 1);

    private MiningEra() {
    }
}
