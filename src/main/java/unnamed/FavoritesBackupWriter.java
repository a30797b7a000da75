package unnamed;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function6;
import kotlin.text.Charsets;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;

import us.valdefen.orbit.data.BackupMapper;
import us.valdefen.orbit.data.DriveFileReader;
import us.valdefen.orbit.data.FavoriteSongBackup;
import us.valdefen.orbit.data.FavoritesFile;
import us.valdefen.orbit.data.SettingsBackup;

/**
 * Suspend lambda taking five values plus a continuation. It writes the favorites backup locally,
 * syncs, then optionally copies it to a content URI.
 */
public final class FavoritesBackupWriter extends SuspendLambda implements Function6<Object, Object, Object, Object, Object, Object, Object> {
    public String driveUri;
    public List playlists;
    public List songs;
    public String label;
    public SettingsBackup settings;
    public final FavoritesBackup holder;

    public FavoritesBackupWriter(FavoritesBackup favoritesBackup, Continuation continuation) {
        super(6, continuation);
        this.holder = favoritesBackup;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object serializable) {
        // Arguments arrive in the order songs, playlists, label, driveUri, settings. The body runs
        // to completion at once and returns Unit.
        FavoritesBackupWriter favoritesBackupWriter = new FavoritesBackupWriter(this.holder, (Continuation) serializable);
        favoritesBackupWriter.songs = (List) obj;
        favoritesBackupWriter.playlists = (List) obj2;
        favoritesBackupWriter.label = (String) obj3;
        favoritesBackupWriter.driveUri = (String) obj4;
        favoritesBackupWriter.settings = (SettingsBackup) obj5;
        Unit unit = Unit.INSTANCE;
        favoritesBackupWriter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        List songs = this.songs;
        List playlists = this.playlists;
        String label = this.label;
        String driveUri = this.driveUri;
        SettingsBackup settings = this.settings;
        // Rethrows if the resumed value carries a failure.
        kotlin.ResultKt.throwOnFailure(obj);
        ArrayList songs2 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(songs, 10));
        for (FavoriteSongEntity song : (Iterable<FavoriteSongEntity>) songs) {
            Json serializer = BackupMapper.json;
            // firstHeardAt is stored as its toString text.
            songs2.add(new FavoriteSongBackup(song.trackId, song.title, song.artists, song.artMedium, song.spotifyUrl, song.youtubeMusicUrl, song.stationDeeplink, Objects.requireNonNull(song.firstHeardAt.toString()), song.timesHeard));
        }
        FavoritesFile file2 = new FavoritesFile(songs2, playlists, label, settings);
        FavoritesBackup backup = this.holder;
        File storage = (File) backup.storage;
        Json json = BackupMapper.json;
        // A storage path with no parent skips directory creation. The mkdirs result is ignored.
        File file3 = storage.getParentFile();
        if (file3 != null) {
            file3.mkdirs();
        }
        Json serializer = BackupMapper.json;
        FavoritesFile.Companion companion = FavoritesFile.Companion;
        KSerializer kSerializer = companion.serializer();
        String encode = serializer.encodeToString(kSerializer, file2);
        // Write to a temporary file first, then move it over the real one
        File file4 = new File(storage.getParentFile(), storage.getName() + ".tmp");
        FilesKt.writeText(file4, encode, Charsets.UTF_8);
        // If the rename fails, the content is written straight to the target and the temp file is
        // removed, so the target still ends with the new content.
        if (!file4.renameTo(storage)) {
            FilesKt.writeText(storage, encode, Charsets.UTF_8);
            file4.delete();
        }
        ((BackupService) backup.service).sync();
        // The copy to the content URI happens only when a URI is given, and only after the local
        // write and sync.
        if (driveUri != null) {
            Context context = ((DriveFileReader) backup.favoritesStore).context;
            // Exceptions here are logged rather than rethrown, so a failed copy never undoes the
            // local backup.
            try {
                OutputStream stream;
                Uri uri = Uri.parse(driveUri);
                KSerializer serializer3 = companion.serializer();
                String encode2 = serializer.encodeToString(serializer3, file2);
                Charset charset = StandardCharsets.UTF_8;
                byte[] bytes = encode2.getBytes(charset);
                try {
                    // "wt" asks for write with truncation. If that mode throws or yields null, the
                    // provider's default mode is tried instead.
                    stream = context.getContentResolver().openOutputStream(uri, "wt");
                } catch (Exception e2) {
                    stream = null;
                }
                if (stream == null) {
                    stream = context.getContentResolver().openOutputStream(uri);
                }
                // With no stream, the copy is skipped after a warning.
                if (stream == null) {
                    Log.w("Orbit", "Drive write failed " + driveUri);
                } else {
                    try {
                        stream.write(bytes);
                    } catch (Throwable t) {
                        // Close the stream, keeping the original failure
                        CloseableKt.closeFinally(stream, t);
                        throw t;
                    }
                    stream.close();
                }
            } catch (Exception e) {
                Log.w("Orbit", "Drive write failed", e);
            }
        }
        return Unit.INSTANCE;
    }
}
