/*
 * Restores favorite songs, favorite stations, the last station and settings from a FavoritesFile.
 * The file comes either from local JSON or from DriveFileReader through a saved backup URI.
 * restoreBackup prefers the local file and falls back to the URI, going through importFavorites,
 * which leaves existing data alone. restoreFavorites goes through importFile, which runs two write
 * queries before inserting. Both imports map songs with BackupMapper, insert them as one batch,
 * add stations one by one and end in applySettings, all sharing settingsStore, which also holds
 * the URI that releaseStoredUri clears.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.media.MediaBrowserServiceCompat
import androidx.room.util.performSuspending
import java.io.File
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.flow.first
import us.valdefen.orbit.data.BackupMapper
import us.valdefen.orbit.data.DriveFileReader
import us.valdefen.orbit.data.FavoriteSongBackup
import us.valdefen.orbit.data.FavoritesFile
import us.valdefen.orbit.data.SettingsBackup

/**
 * Every field is untyped and cast where it is used, so a method only works after the matching
 * types were stored. A mismatch throws ClassCastException at the cast.
 */
class FavoritesBackup {
    @JvmField var dao: Any? = null
    @JvmField var favoritesStore: Any? = null
    @JvmField var service: Any? = null
    @JvmField var storage: Any? = null
    @JvmField var metadata: Any? = null
    @JvmField var settingsStore: Any? = null

    /**
     * Puts the same service object into metadata, favoritesStore and service and an empty list
     * into storage; dao and settingsStore stay null until set through the public fields.
     */
    constructor(browserService: MediaBrowserServiceCompat) {
        this.metadata = browserService
        this.favoritesStore = browserService
        this.service = browserService
        this.storage = ArrayList<Any>()
    }

    constructor()

    fun putAutoMetadata(key: String, value: String) {
        // A null metadata field fails through error() with IllegalStateException, while a non-null
        // value of another type fails earlier at the cast.
        val localMap: HashMap<String, String>? = metadata as HashMap<String, String>?
        if (localMap != null) {
            localMap[key] = value
        } else {
            error("Property \"autoMetadata\" has not been set")
        }
    }

    suspend fun applySettings(settings: SettingsBackup?) {
        // The cast runs before the null check, so settingsStore must hold a SettingsStore even
        // when settings is null.
        val store: SettingsStore = settingsStore as SettingsStore
        if (settings == null) return
        store.setSongChangeNotifs(settings.songChangeNotifs)
        store.setPollWithoutAuto(settings.pollWithoutAuto)
        store.setStationsSortByName(settings.stationsSortByName)
        store.setPollIntervalSeconds(settings.pollIntervalSeconds)
        // A null API key returns before the write and keeps the stored key, whereas the four
        // values above are always overwritten.
        val xmplaylistApiKey = settings.xmplaylistApiKey ?: return
        store.setXmplaylistApiKey(xmplaylistApiKey)
    }

    suspend fun restoreFavorites(uri: String, fromFile: Boolean): Boolean {
        if (fromFile) {
            val file: FavoritesFile? =
                (favoritesStore as DriveFileReader).readFavorites(uri)
            // An unreadable file returns false before the URI is saved, so the previous backup URI
            // stays.
            if (file == null) return false
            importFile(file)
        }
        (settingsStore as SettingsStore).saveBackupUri(uri)
        return true
    }

    suspend fun releaseStoredUri() {
        val store: SettingsStore = settingsStore as SettingsStore
        val storedUri: String? = store.backupUri.first()
        // The URI is cleared before the permission release, so it is gone even when the release
        // throws.
        store.saveBackupUri(null)
        if (storedUri != null) {
            val uri: Uri = Uri.parse(storedUri)
            // A SecurityException, for example when no persisted grant is held, is ignored.
            try {
                (favoritesStore as DriveFileReader)
                    .context
                    .contentResolver
                    .releasePersistableUriPermission(
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION or
                            Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    )
            } catch (ignored: SecurityException) {
            }
        }
    }

    suspend fun importFavorites(file: FavoritesFile, clearFirst: Boolean) {
        val store: SettingsStore = settingsStore as SettingsStore
        val dao: OrbitDao = dao as OrbitDao
        if (clearFirst) {
            // Skip the import when stored data is already present
            if (((performSuspending(
                    dao.db,
                    true,
                    false,
                    FavoritesQuery(16.toByte())
                ) as Number).toInt()) != 0
            ) return
            if (((performSuspending(
                    dao.db,
                    true,
                    false,
                    FavoritesQuery(20.toByte())
                ) as Number).toInt()) != 0
            ) return
            val savedStation: String? = store.lastStation.first()
            // A saved last station alone also blocks the import, even when both counts are zero.
            if (savedStation != null) return
        }
        val songs: ArrayList<FavoriteSongEntity> = ArrayList()
        for (backupSong: FavoriteSongBackup in file.songs as List<FavoriteSongBackup>) {
            // Entries BackupMapper cannot map come back null and are dropped, so three backups
            // with one unmappable give a batch of two.
            val song: FavoriteSongEntity? = BackupMapper.toFavoriteSong(backupSong)
            if (song != null) songs.add(song)
        }
        if (songs.isNotEmpty()) {
            // The flags run the batch as a writable transaction, while the counts above use
            // read-only calls without one.
            performSuspending(
                dao.db,
                false,
                true,
                FavoriteSongsInsert(dao, songs, 12.toByte())
            )
        }
        for (station: String in file.stations as List<String>) {
            dao.insertFavoriteStation(FavoriteStation(station))
        }
        val lastStation: String? = file.lastStation
        // A null last station leaves the saved one untouched here.
        if (lastStation != null) store.saveLastStation(lastStation)
        applySettings(file.settings)
    }

    suspend fun importFile(file: FavoritesFile) {
        val dao: OrbitDao = dao as OrbitDao
        // Each query runs in its own transaction, so a later failing insert does not undo them.
        performSuspending(dao.db, false, true, FavoritesQuery(18.toByte()))
        performSuspending(dao.db, false, true, FavoritesQuery(17.toByte()))
        val songs: ArrayList<FavoriteSongEntity> = ArrayList()
        for (backupSong: FavoriteSongBackup in file.songs as List<FavoriteSongBackup>) {
            val song: FavoriteSongEntity? = BackupMapper.toFavoriteSong(backupSong)
            if (song != null) songs.add(song)
        }
        if (songs.isNotEmpty()) {
            performSuspending(
                dao.db,
                false,
                true,
                FavoriteSongsInsert(dao, songs, 12.toByte())
            )
        }
        for (station: String in file.stations as List<String>) {
            dao.insertFavoriteStation(FavoriteStation(station))
        }
        val store: SettingsStore = settingsStore as SettingsStore
        // Unlike importFavorites, a null lastStation is passed on to saveLastStation.
        store.saveLastStation(file.lastStation)
        applySettings(file.settings)
    }

    suspend fun restoreBackup() {
        var file: FavoritesFile? = null
        val backupFile: File = storage as File
        if (backupFile.isFile) {
            try {
                file =
                    BackupMapper.json.decodeFromString(
                        FavoritesFile.`$serializer`.INSTANCE,
                        backupFile.readText()
                    ) as FavoritesFile
            } catch (e: Exception) {
                // Any read or decode failure is only logged; file stays null and the backup URI is
                // tried instead.
                Log.w("Orbit", "favorites file unreadable", e)
            }
        }
        if (file != null) {
            // A decoded local file ends the restore even when importFavorites skips it, so the URI
            // is then not read.
            importFavorites(file, true)
            return
        }
        val uri: String? =
            (settingsStore as SettingsStore).backupUri.first()
        if (uri == null) return
        val downloaded: FavoritesFile? = (favoritesStore as DriveFileReader).readFavorites(uri)
        // A null download, like a missing URI, ends the restore without changes.
        if (downloaded != null) importFavorites(downloaded, true)
    }
}
