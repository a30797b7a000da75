package us.valdefen.orbit.auto;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;

import unnamed.PlayedSong;

public final class OrbitHomeScreenKt {
    /** The large artwork URL if there is one, else the small one; null without a song. */
    static final String artUrl(PlayedSong song) {
        // A song without large art falls back to the small art, which may itself be null.
        if (song != null) {
            String artLarge = song.artLarge;
            if (artLarge != null) {
                return artLarge;
            }
        }
        if (song != null) {
            return song.artSmall;
        }
        return null;
    }

    /** Applies pending favorite changes on top of the remote set: true adds a track ID, false removes it. */
    public static final Set<String> mergePending(Set<String> remote, Map<String, Boolean> pending) {
        // With nothing pending, the remote set itself is returned, not a copy.
        if (pending.isEmpty()) {
            return remote;
        }
        LinkedHashSet<String> merged;
        // The set is copied so the remote set is never modified. LinkedHashSet keeps the remote
        // order and appends newly added IDs at the end.
        if (remote instanceof Collection) {
            merged = new LinkedHashSet<>(remote);
        } else {
            merged = new LinkedHashSet<>();
            CollectionsKt.toCollection(remote, merged);
        }
        for (Map.Entry<String, Boolean> entry : pending.entrySet()) {
            String trackId = entry.getKey();
            // A null pending value would throw when unboxed. A removal of an ID that is not
            // present does nothing.
            if (entry.getValue().booleanValue()) {
                merged.add(trackId);
                continue;
            }
            merged.remove(trackId);
        }
        return merged;
    }
}
