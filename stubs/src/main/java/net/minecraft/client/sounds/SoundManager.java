// Stand-in for Minecraft's SoundManager: no audio; keeps what was played, which sounds are active, and ticks tickable ones.
package net.minecraft.client.sounds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.resources.sounds.TickableSoundInstance;

public class SoundManager {
    private final List<SoundInstance> played = new ArrayList<>();
    private final List<SoundInstance> stopped = new ArrayList<>();
    private final Set<SoundInstance> active = new LinkedHashSet<>();

    /** play(sound): recorded, and active until stopped (or, if tickable, until it stops itself). */
    public synchronized void m_120367_(SoundInstance sound) {
        played.add(sound);
        if (sound instanceof TickableSoundInstance t && t.isStopped()) return;
        active.add(sound);
    }

    /** stop(sound) */
    public synchronized void m_120399_(SoundInstance sound) {
        if (active.remove(sound)) stopped.add(sound);
    }

    /** isActive(sound) */
    public synchronized boolean m_120403_(SoundInstance sound) {
        return active.contains(sound);
    }

    public synchronized void stopAll() {
        stopped.addAll(active);
        active.clear();
    }

    /** One client tick: ticks each active tickable sound and drops the ones that stopped. */
    public synchronized void tick() {
        for (SoundInstance sound : new ArrayList<>(active)) {
            if (sound instanceof TickableSoundInstance t) {
                if (!t.isStopped()) t.tick();
                if (t.isStopped()) {
                    active.remove(sound);
                    stopped.add(sound);
                }
            }
        }
    }

    public synchronized List<SoundInstance> getPlayed() {
        return Collections.unmodifiableList(new ArrayList<>(played));
    }

    public synchronized List<SoundInstance> getStopped() {
        return Collections.unmodifiableList(new ArrayList<>(stopped));
    }

    public synchronized Set<SoundInstance> getActive() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(active));
    }

    public synchronized void clear() {
        played.clear();
        stopped.clear();
        active.clear();
    }
}
