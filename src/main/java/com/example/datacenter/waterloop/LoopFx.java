package com.example.datacenter.waterloop;

import java.util.function.Consumer;

public final class LoopFx {

    /**
     * A no-op until setSounds, so tick works with no client hook.
     */
    private static Consumer<LoopBlockEntity> sounds = be -> {};

    private LoopFx() {}

    /** Lets client-only code hook sounds onto running loops, without this class
     *  loading it. Does nothing until set. */
    public static void setSounds(Consumer<LoopBlockEntity> hook) {
        // Replaces any earlier hook; only one is kept.
        sounds = hook;
    }

    /** Called from each loop machine's client tick. */
    static void tick(LoopBlockEntity be) {
        sounds.accept(be);
    }

}
