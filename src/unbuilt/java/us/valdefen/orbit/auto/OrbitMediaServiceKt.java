/*
 * Turns a track object and an album name into a MediaMetadataCompat by joining a subtitle, then
 * writing ID, title, artist, album and display keys into a bundle.
 */
package us.valdefen.orbit.auto;

import android.os.Bundle;
import android.support.v4.media.MediaMetadataCompat;

import java.util.ArrayList;
import java.util.List;

import unnamed.cs0;
import unnamed.d41;
import unnamed.md2;
import unnamed.tn1;
import unnamed.vp;

public final class OrbitMediaServiceKt {
    static final MediaMetadataCompat toMetadata(tn1 track, String album) {
        // Subtitle is the joined artists followed by the album, skipping blank parts
        Iterable parts = cs0.m0(new String[]{vp.O0(track.d, ", ", null, null, null, 62), album});
        List arrayList = new ArrayList();
        // Only parts rejected by md2.F0 reach the join, so no stray separator is left in their
        // place.
        for (Object next : parts) {
            if (!md2.F0((String) next)) {
                arrayList.add(next);
            }
        }
        // For example, parts "A, B" and "X" give "A, B · X".
        String subtitle = vp.O0(arrayList, " · ", null, null, null, 62);
        d41 builder = new d41((byte) 29);
        builder.l("android.media.metadata.MEDIA_ID", track.a);
        builder.l("android.media.metadata.TITLE", track.c);
        // The artist key gets the combined subtitle, not just the joined first part.
        builder.l("android.media.metadata.ARTIST", subtitle);
        builder.l("android.media.metadata.ALBUM", album);
        builder.l("android.media.metadata.DISPLAY_TITLE", track.c);
        builder.l("android.media.metadata.DISPLAY_SUBTITLE", subtitle);
        builder.l("android.media.metadata.DISPLAY_DESCRIPTION", album);
        // The bundle held in builder.f becomes the metadata, so only the keys set above are
        // present.
        return new MediaMetadataCompat((Bundle) builder.f);
    }
}
