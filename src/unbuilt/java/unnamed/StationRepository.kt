package unnamed

import android.content.Context
import android.util.Log
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import us.valdefen.orbit.data.api.StationListDto
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor

@Suppress("UNCHECKED_CAST")
class StationRepository : InstanceProvider<Any> {
    @JvmField var dao: Any? = null
    @JvmField var settings: Any? = null
    @JvmField var backend: Any? = null
    @JvmField var guard: Any? = null
    @JvmField var status: Any? = null
    @JvmField var signals: Any? = null
    @JvmField var seenIds: Any? = null

    fun observeFavoriteSongs(): MappedFlow =
        MappedFlow(createFlow((dao as LibraryDao).db, false, arrayOf("favorite_songs"), DaoQuery(23)), 1)

    suspend fun warmUpCache(songs: List<Song>) {
        for (song in songs) {
            // Each song is only handled the first time its id is seen.
            if ((seenIds as ConcurrentHashMap.KeySetView<Any, Boolean>).add(song.id)) {
                performSuspending((dao as LibraryDao).db, false, true, SongStatement(song.fileId, 4))
            }
        }
    }

    suspend fun refreshIfStale() {
        try {
            val lastRefreshAt = (settings as SettingsStore).lastRefreshAt.first() as Long?
            // Stations are reloaded when the table is empty or the last refresh is older than a day.
            val stale = lastRefreshAt == null || System.currentTimeMillis() - lastRefreshAt > 86_400_000L
            val stationCount = (performSuspending((dao as LibraryDao).db, true, false, DaoQuery(19)) as Number).toInt()
            if (stationCount == 0 || stale) {
                refreshStations()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("Orbit", "station refresh failed", e)
            (status as RefreshState).reportError(null, "Couldn't load stations")
        }
    }

    suspend fun pollIntervalMillis(): Long {
        val intervalSeconds = (guard as SettingsStore?)?.refreshIntervalSeconds?.let { (it.first() as Number).toInt() } ?: 15
        // No setting means 15 s, and the value is clamped, e.g. 2 gives 5_000 ms and 900 gives
        // 300_000 ms.
        return intervalSeconds.coerceIn(5, 300) * 1000L
    }

    suspend fun awaitRequest(cacheKey: String) {
        val statusUpdates = statusFlow(cacheKey)
        // The status before the signal is read first and handed to the wait below.
        val current = statusUpdates.first() as StationStatus
        (signals as ConcurrentHashMap<String, MutableSharedFlow<Unit>>)
            .getOrPut(cacheKey) { MutableSharedFlow(extraBufferCapacity = 1) }
            .tryEmit(Unit)
        // With the 15 s default this waits 20_000 ms; a timeout returns null instead of throwing.
        val timeoutMillis = pollIntervalMillis() + 5_000L
        withTimeoutOrNull(timeoutMillis, ChangeWaiter(statusUpdates, current, null, 28))
    }

    suspend fun refreshStations() {
        val libraryDao = dao as LibraryDao
        (guard as Mutex).withLock {
            val stationList: StationListDto = (backend as StationApi).getStations()
            val stations = StationMapper.toStations(stationList)
            val entities = stations.map { station ->
                StationEntity(station.id, station.name, station.streamUrl, station.imageUrl, station.genre, station.country)
            }
            performSuspending(libraryDao.db, false, true, DaoQuery(21))
            performSuspending(libraryDao.db, false, true, DaoStatement(libraryDao, entities, 9))
            (settings as SettingsStore).setLastRefreshAt(System.currentTimeMillis())
            (status as RefreshState).clearError(null)
        }
    }

    fun statusFlow(key: String): SharedFlow<*> =
        (status as ConcurrentHashMap<String, SharedFlow<*>>).getOrPut(key) {
            flow(StatusSource(this, key, null))
                .shareIn(backend as CoroutineScope, SharingStarted.WhileSubscribed(30_000L), replay = 1)
        }

    override fun get(): Any {
        val context = (dao as InstanceProvider<*>).get() as Context
        val config = (settings as InstanceProvider<*>).get() as ServiceConfig
        val primaryHook = (backend as InstanceProvider<*>).get() as ServiceHook
        val component = (guard as ComponentHolder).get() as ComponentHolder
        val executor = (status as InstanceProvider<*>).get() as Executor
        val secondaryHook = (signals as InstanceProvider<*>).get() as ServiceHook
        val defaultStrategy = DefaultStrategy(8)
        val fallbackStrategy = DefaultStrategy(6)
        val tertiaryHook = (seenIds as InstanceProvider<*>).get() as ServiceHook
        return ServiceBundle(context, config, primaryHook, component, executor, secondaryHook, defaultStrategy, fallbackStrategy, tertiaryHook)
    }

    fun updates() = channelFlow(UpdatesProducer(2, null, this))

    suspend fun cacheSong(song: Song) {
        val libraryDao = dao as LibraryDao
        val existing = performSuspending(libraryDao.db, true, false, DaoStatement(song.fileId, libraryDao, 11))
        // On this path the id is not added to seenIds.
        if (existing != null) {
            performSuspending(libraryDao.db, false, true, SongStatement(song.fileId, 2))
            return
        }
        val cachedSong = CachedSong(song.fileId, song.title, song.artist, song.album, song.duration, song.size, song.path, song.addedAt, 1)
        performSuspending(libraryDao.db, false, true, DaoStatement(libraryDao, cachedSong, 10))
        (seenIds as ConcurrentHashMap.KeySetView<Any, Boolean>).add(song.id)
    }

    suspend fun toggleFavorite(fileId: String) {
        val libraryDao = dao as LibraryDao
        val isFavorite = performSuspending(libraryDao.db, true, false, SongStatement(fileId, 3)) as Boolean
        if (isFavorite) {
            performSuspending(libraryDao.db, false, true, SongStatement(fileId, 5))
        } else {
            libraryDao.insertFavorite(FavoriteSong(fileId))
        }
    }
}
