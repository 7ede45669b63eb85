// Stand-in for Minecraft's SoundManager: records every sound played and ticks the tickable ones; nothing is heard.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

public class SoundManager {
    private final List<SoundInstance> played = new ArrayList<>();
    private final List<SoundInstance> active = new ArrayList<>();

    /**
     * Starts a sound. A one-shot sound is over at once; a looping or tickable one stays active
     * until it stops itself or is stopped.
     */
    public void play(SoundInstance sound) {
        if (!sound.canPlaySound()) return;
        // A silent sound is not started unless it says it may start silent.
        if (sound.getVolume() <= 0f && !sound.canStartSilent()) return;
        played.add(sound);
        if (sound.isLooping() || sound instanceof TickableSoundInstance) active.add(sound);
    }

    public boolean isActive(SoundInstance sound) {
        return active.contains(sound);
    }

    /** One client tick: every active tickable sound ticks; the ones that stopped are dropped. */
    public void tick(boolean paused) {
        if (paused) return;
        for (SoundInstance s : new ArrayList<>(active)) {
            if (s instanceof TickableSoundInstance t) {
                t.tick();
                if (t.isStopped()) active.remove(s);
            }
        }
    }

    /** Every sound started so far, in order. */
    public List<SoundInstance> played() {
        return Collections.unmodifiableList(played);
    }

    /** The sounds playing now. */
    public List<SoundInstance> active() {
        return Collections.unmodifiableList(active);
    }
}
