/*
 * Saves the favorites backup by turning the songs, stations, last station and settings into one
 * JSON document, writing it to the local storage file, and then copying it to a content URI when
 * one is given. invoke copies its five value arguments into a new instance that shares the same
 * FavoritesBackup, then runs invokeSuspend on that instance at once, so each call works on its own
 * fields. The local write goes through a sibling .tmp file and a rename, and the backup service's
 * sync runs after it. The drive copy is attempted last, and its exceptions are logged rather than
 * thrown.
 */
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

public final class FavoritesBackupWriter extends SuspendLambda implements Function6<Object, Object, Object, Object, Object, Object, Object> {
    public String driveUri;
    public List stations;
    public List songs;
    public String lastStation;
    public SettingsBackup settings;
    public final FavoritesBackup backup;

    /**
     * Arity 6 matches the five values plus the continuation that invoke receives.
     */
    public FavoritesBackupWriter(FavoritesBackup favoritesBackup, Continuation continuation) {
        super(6, continuation);
        this.backup = favoritesBackup;
    }

    @Override
    public final Object invoke(Object songs, Object stations, Object lastStation, Object driveUri, Object settings, Object continuation) {
        // Arguments arrive in the order songs, stations, lastStation, driveUri, settings. The body runs
        // to completion at once and returns Unit.
        FavoritesBackupWriter favoritesBackupWriter = new FavoritesBackupWriter(this.backup, (Continuation) continuation);
        favoritesBackupWriter.songs = (List) songs;
        favoritesBackupWriter.stations = (List) stations;
        favoritesBackupWriter.lastStation = (String) lastStation;
        favoritesBackupWriter.driveUri = (String) driveUri;
        favoritesBackupWriter.settings = (SettingsBackup) settings;
        Unit unit = Unit.INSTANCE;
        favoritesBackupWriter.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // Presizes the list to the song count when songs is a Collection, and to 10 otherwise.
        ArrayList backupSongs = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(songs, 10));
        for (FavoriteSongEntity song : (Iterable<FavoriteSongEntity>) songs) {
            // firstHeardAt is stored as its toString text, while the other song fields pass
            // through unchanged.
            backupSongs.add(new FavoriteSongBackup(song.trackId, song.title, song.artists, song.artMedium, song.spotifyUrl, song.youtubeMusicUrl, song.stationDeeplink, Objects.requireNonNull(song.firstHeardAt.toString()), song.timesHeard));
        }
        FavoritesFile file = new FavoritesFile(backupSongs, stations, lastStation, settings);
        File storage = (File) backup.storage;
        File parent = storage.getParentFile();
        // getParentFile is null for a bare file name, and in that case no directories are created.
        if (parent != null) {
            parent.mkdirs();
        }
        Json json = BackupMapper.json;
        FavoritesFile.Companion companion = FavoritesFile.Companion;
        KSerializer kSerializer = companion.serializer();
        String text = json.encodeToString(kSerializer, file);
        // Write to a temporary file first, then move it over the real one
        File tmp = new File(storage.getParentFile(), storage.getName() + ".tmp");
        FilesKt.writeText(tmp, text, Charsets.UTF_8);
        // If the rename reports failure, the same text is written straight to storage and the
        // leftover temp file is deleted, so storage still ends up with the new content.
        if (!tmp.renameTo(storage)) {
            FilesKt.writeText(storage, text, Charsets.UTF_8);
            tmp.delete();
        }
        ((BackupService) backup.service).sync();
        if (driveUri != null) {
            Context context = ((DriveFileReader) backup.favoritesStore).context;
            try {
                OutputStream stream;
                Uri uri = Uri.parse(driveUri);
                KSerializer copySerializer = companion.serializer();
                String copyText = json.encodeToString(copySerializer, file);
                Charset charset = StandardCharsets.UTF_8;
                byte[] bytes = copyText.getBytes(charset);
                try {
                    // Mode "wt" opens the target for writing with truncation, so a shorter backup
                    // leaves no old tail behind. A provider that throws here falls through to the
                    // plain open below.
                    stream = context.getContentResolver().openOutputStream(uri, "wt");
                } catch (Exception e2) {
                    stream = null;
                }
                if (stream == null) {
                    stream = context.getContentResolver().openOutputStream(uri);
                }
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
                    // close is reached only after a successful write, because the failure path
                    // closes the stream through closeFinally instead.
                    stream.close();
                }
            } catch (Exception e) {
                Log.w("Orbit", "Drive write failed", e);
            }
        }
        return Unit.INSTANCE;
    }
}
