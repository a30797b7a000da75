package unnamed

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import java.io.File
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import us.valdefen.orbit.data.BackupMapper
import us.valdefen.orbit.data.DriveFileReader
import us.valdefen.orbit.data.FavoriteSongBackup
import us.valdefen.orbit.data.FavoritesFile
import us.valdefen.orbit.data.SettingsBackup

/**
 * Every field is untyped and cast where it is used, so a method only works after a constructor
 * stored the matching types. A mismatch throws ClassCastException at the cast.
 */
class FavoritesBackup : BrowserCallbacks {
    var repository: Any? = null
    var favoritesStore: Any? = null
    var service: Any? = null
    var storage: Any? = null
    var metadata: Any? = null
    var sink: Any? = null

    constructor(c1: BrowserService) {
        this.metadata = c1
        this.favoritesStore = c1
        this.service = c1
        this.storage = ArrayList<Any>()
    }

    constructor()

    constructor(set: Set<Any>?, sink: String, service: String) {
        val modifiableSet: Set<Any> =
            if (set == null) setOf<Any>() else Collections.unmodifiableSet(set)
        storage = modifiableSet
        val map: Map<*, *> = emptyMap<Any?, Any?>()
        this.sink = sink
        this.service = service
        favoritesStore = Defaults.DEFAULT
        val newSet: MutableSet<Any> = HashSet(modifiableSet)
        for (obj in map.values) {
            obj!!::class
            OptionalSettings.verify()
            throw NullPointerException()
        }
        repository = Collections.unmodifiableSet(newSet)
    }

    /**
     * A browser root exists only while a connection is current. Otherwise Errors.fail is called,
     * and null is returned if that call returns.
     */
    override fun getBrowserRoot(): BrowserRoot? {
        val curConnection: ConnectionInfo? = (service as BrowserService).mCurConnection
        if (curConnection != null) {
            return curConnection.browserRoot
        } else {
            Errors.fail("This should be called inside of onGetRoot, onLoadChildren, onLoadItem, onSearch, or onCustomAction methods")
            return null
        }
    }

    fun putAutoMetadata(key: String, value: String) {
        val localMap: HashMap<String, String>? = metadata as HashMap<String, String>?
        if (localMap != null) {
            localMap[key] = value
        } else {
            Errors.fail("Property \"autoMetadata\" has not been set")
        }
    }

    suspend fun applySettings(settings: SettingsBackup?) {
        val launcher: ActivityLauncher = sink as ActivityLauncher
        // A null backup leaves every setting unchanged.
        if (settings == null) return
        launcher.setSongChangeNotifs(settings.songChangeNotifs)
        launcher.setPollWithoutAuto(settings.pollWithoutAuto)
        launcher.setStationsSortByName(settings.stationsSortByName)
        launcher.setPollIntervalSeconds(settings.pollIntervalSeconds)
        // A null API key keeps the stored key, but the settings above are still applied.
        val xmplaylistApiKey = settings.xmplaylistApiKey ?: return
        launcher.setXmplaylistApiKey(xmplaylistApiKey)
    }

    /**
     * Every unset required property is collected first, so one failure names all of them, for
     * example " transportName autoMetadata". The repository value is the only one that may be
     * null.
     */
    fun build(): Payload? {
        var missingProps = ""
        if (storage as String? == null) missingProps += " transportName"
        if (sink as EncodedPayload? == null) missingProps += " encodedPayload"
        if (service as Long? == null) missingProps += " eventMillis"
        if (favoritesStore as Long? == null) missingProps += " uptimeMillis"
        if (metadata as HashMap<*, *>? == null) missingProps += " autoMetadata"

        if (missingProps.isEmpty()) {
            return Payload(
                storage as String,
                repository as Int?,
                sink as EncodedPayload,
                service as Long,
                favoritesStore as Long,
                metadata as HashMap<String, String>
            )
        }

        Errors.fail("Missing required properties:$missingProps")
        return null
    }

    /**
     * When fromFile is false, the URI is saved without being read. When reading returns null,
     * nothing is saved and false is returned.
     */
    suspend fun restoreFavorites(station: String, fromFile: Boolean): Boolean {
        if (fromFile) {
            val file: FavoritesFile? =
                (favoritesStore as DriveFileReader).readFavorites(station)
            if (file == null) return false
            importFile(file)
        }
        (sink as ActivityLauncher).saveBackupUri(station)
        return true
    }

    /**
     * The stored URI is cleared before the permission is released, so it is forgotten even if the
     * release throws. That SecurityException is swallowed.
     */
    suspend fun releaseStoredUri() {
        val launcher: ActivityLauncher = sink as ActivityLauncher
        val storedUri: String? = CoroutineHelper.firstValue(launcher.backupUri) as String?
        launcher.saveBackupUri(null as String?)
        if (storedUri != null) {
            val uri: Uri = Uri.parse(storedUri)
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

    /**
     * With clearFirst, data is imported only into an empty state. A nonzero result from either
     * query, or a saved last station, aborts the whole import.
     */
    suspend fun importFavorites(file: FavoritesFile, clearFirst: Boolean) {
        val launcher: ActivityLauncher = sink as ActivityLauncher
        val repository: Repository = repository as Repository
        if (clearFirst) {
            // Skip the import when stored data is already present
            if (((Launcher.perform(
                    ByteTag(16.toByte()),
                    repository.database,
                    true,
                    false
                ) as Number).toInt()) != 0
            ) return
            if (((Launcher.perform(
                    ByteTag(20.toByte()),
                    repository.database,
                    true,
                    false
                ) as Number).toInt()) != 0
            ) return
            val existingUri: String? = CoroutineHelper.firstValue(launcher.lastStation) as String?
            if (existingUri != null) return
        }
        // Entries the mapper cannot convert become null and are dropped rather than failing the
        // import.
        val songs: ArrayList<FavoriteSongEntity> = ArrayList()
        for (backupSong: FavoriteSongBackup in file.songs) {
            val song: FavoriteSongEntity? = BackupMapper.toFavoriteSong(backupSong)
            if (song != null) songs.add(song)
        }
        // An empty list skips the batch write.
        if (songs.isNotEmpty()) {
            Launcher.perform(
                ListWorker(repository, songs, 12.toByte()),
                repository.database,
                false,
                true
            )
        }
        for (station: String in file.stations) {
            repository.add(SongRef(station))
        }
        // A null last station leaves the saved one in place, unlike importFile.
        val lastStation: String? = file.lastStation
        if (lastStation != null) launcher.saveLastStation(lastStation)
        applySettings(file.settings)
    }

    /**
     * These two writes run before anything is inserted, so the file's contents take the place of
     * existing data rather than merging with it.
     */
    suspend fun importFile(file: FavoritesFile) {
        val repository: Repository = repository as Repository
        Launcher.perform(ByteTag(18.toByte()), repository.database, false, true)
        Launcher.perform(ByteTag(17.toByte()), repository.database, false, true)
        val songs: ArrayList<FavoriteSongEntity> = ArrayList()
        for (backupSong: FavoriteSongBackup in file.songs) {
            val song: FavoriteSongEntity? = BackupMapper.toFavoriteSong(backupSong)
            if (song != null) songs.add(song)
        }
        if (songs.isNotEmpty()) {
            Launcher.perform(
                ListWorker(repository, songs, 12.toByte()),
                repository.database,
                false,
                true
            )
        }
        for (station: String in file.stations) {
            repository.add(SongRef(station))
        }
        val launcher: ActivityLauncher = sink as ActivityLauncher
        // This is saved even when null, overwriting any previous value.
        launcher.saveLastStation(file.lastStation)
        applySettings(file.settings)
    }

    /**
     * The local file is tried first. The backup URI is read only if the file is missing,
     * unreadable or fails to decode. Both paths use clearFirst, so existing data blocks the
     * import.
     */
    suspend fun restoreBackup() {
        var file: FavoritesFile? = null
        val backupFile: File = storage as File
        BackupMapper.json
        if (backupFile.isFile) {
            try {
                file =
                    BackupMapper.json.decode(
                        CoroutineUtils.readText(backupFile),
                        FavoritesFile.serializer()
                    )
            } catch (e: Exception) {
                // A corrupt file is treated as absent, so the URI fallback still runs.
                Log.w("Orbit", "favorites file unreadable", e)
            }
        }
        if (file != null) {
            importFavorites(file, true)
            return
        }
        val uri: String? =
            CoroutineHelper.firstValue((sink as ActivityLauncher).backupUri) as String?
        if (uri == null) return
        val downloaded: FavoritesFile? = (favoritesStore as DriveFileReader).readFavorites(uri)
        if (downloaded != null) importFavorites(downloaded, true)
    }

    fun loadMatchingPages(
        connection: ConnectionInfo,
        parentId: String,
        bundle: Bundle?
    ) {
        // Without subscriptions for parentId, nothing is reloaded.
        val pages: List<ParentEntry>? = connection.subscriptions[parentId]
        if (pages != null) {
            for (page: ParentEntry in pages) {
                val pageBundle: Bundle? = page.options
                // -1 marks an absent paging key.
                val startPage: Int =
                    bundle?.getInt("android.media.browse.extra.PAGE", -1) ?: -1
                val originalStartPage: Int =
                    pageBundle?.getInt("android.media.browse.extra.PAGE", -1) ?: -1
                val startPageSize: Int =
                    bundle?.getInt("android.media.browse.extra.PAGE_SIZE", -1) ?: -1
                val originalPageSize: Int =
                    pageBundle?.getInt("android.media.browse.extra.PAGE_SIZE", -1) ?: -1

                var originalStart: Int
                var originalEnd: Int
                var requestStart: Int
                var requestEnd: Int
                // Missing paging means the whole list, 0..Int.MAX_VALUE. Page 2 with size 10 spans
                // items 20..29.
                if (startPage == -1 || startPageSize == -1) {
                    originalStart = 0
                    originalEnd = Int.MAX_VALUE
                } else {
                    originalStart = startPageSize * startPage
                    originalEnd = originalStart + startPageSize - 1
                }
                // The same bounds are computed from the subscription's stored options.
                if (originalStartPage == -1 || originalPageSize == -1) {
                    requestStart = 0
                    requestEnd = Int.MAX_VALUE
                } else {
                    requestStart = originalPageSize * originalStartPage
                    requestEnd = requestStart + originalPageSize - 1
                }
                // Only reload subscriptions whose item ranges overlap
                if (originalEnd < requestStart || requestEnd < originalStart) {
                    // Ranges 0..9 and 10..19 are disjoint and skipped. Ranges 0..9 and 9..18 share
                    // item 9 and reload.
                    continue
                }
                (service as BrowserService)
                    .performLoadChildren(parentId, connection, page.options, bundle)
            }
        }
    }
}
