/*
 * Sits between a Room database, a settings store and a network backend, and exposes stations,
 * favorites and per-station play state as flows. Station lists and favorites come from DAO flows
 * mapped to plain types. refreshStations downloads stations from the backend under a mutex, writes
 * them and stamps the refresh time. Per-station play polling is shared through one cached flow per
 * deeplink. requestRefresh wakes that polling through a per-deeplink signal, which awaitRefresh
 * waits on. Every collaborator field is untyped and cast at each use, so all of them must be set
 * before any method runs.
 */
package unnamed

import android.text.format.DateUtils
import android.util.Log
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeoutOrNull
import us.valdefen.orbit.data.api.StationListDto
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap

@Suppress("UNCHECKED_CAST")
class StationRepository {
    /**
     * Collaborators are held as Any? and cast where they are used, so an unset or mismatched field
     * fails only at the first call that casts it.
     */
    @JvmField var dao: Any? = null
    @JvmField var settings: Any? = null
    @JvmField var backend: Any? = null
    @JvmField var guard: Any? = null
    @JvmField var status: Any? = null
    @JvmField var signals: Any? = null
    @JvmField var seenIds: Any? = null

    val api: Any? get() = settings
    val selectedStation: Flow<String?> get() = seenIds as Flow<String?>

    fun stationsFlow(): Flow<List<Station>> = (dao as OrbitDao).stations().map { rows ->
        rows.map { Station(it.deeplink, it.number, it.name, it.genres, it.shortDescription, it.imageUrl) }
    }

    fun favoriteStationsFlow(): Flow<Set<String>> = (dao as OrbitDao).favoriteStations().map { it.toSet() }

    fun favoriteSongsFlow(): Flow<List<FavoriteSongEntity>> = (dao as OrbitDao).favoriteSongs()

    suspend fun selectStation(deeplink: String) = (settings as SettingsStore).saveLastStation(deeplink)

    /**
     * Suspends until the next emission on this deeplink's signal. getOrPut shares one flow with
     * requestRefresh. The one-slot extra buffer lets tryEmit succeed without suspending while a
     * waiter is slow, but a signal sent with no waiter subscribed is not kept.
     */
    suspend fun awaitRefresh(deeplink: String) {
        (signals as ConcurrentHashMap<String, MutableSharedFlow<Unit>>)
            .getOrPut(deeplink) { MutableSharedFlow(extraBufferCapacity = 1) }
            .first()
    }

    fun favoriteTrackIds(): Flow<Set<String>> =
        MappedFlow(createFlow((dao as OrbitDao).db, false, arrayOf("favorite_songs"), DaoQuery(23)), 1)

    /**
     * The id set only grows here and in toggleFavoriteSong, so an id seen in an earlier call or
     * favorited there is not counted again.
     */
    suspend fun countNewPlays(songs: List<PlayedSong>) {
        for (song in songs) {
            // Each song is only handled the first time its id is seen.
            if ((seenIds as ConcurrentHashMap.KeySetView<Any, Boolean>).add(song.id)) {
                performSuspending((dao as OrbitDao).db, false, true, FavoriteOperation(song.trackId, 4))
            }
        }
    }

    suspend fun refreshIfStale() {
        try {
            val lastRefreshAt = (settings as SettingsStore).lastRefreshAt.first()
            // Stations are reloaded when the table is empty or the last refresh is older than a day.
            val stale = lastRefreshAt == null || System.currentTimeMillis() - lastRefreshAt > DateUtils.DAY_IN_MILLIS
            // The count is read even when the data is already stale. For example, a refresh 25
            // hours ago gives 90,000,000 ms, which exceeds DAY_IN_MILLIS (86,400,000), so the
            // refresh runs whatever the count is.
            val stationCount = (performSuspending((dao as OrbitDao).db, true, false, DaoQuery(19)) as Number).toInt()
            if (stationCount == 0 || stale) {
                refreshStations()
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.w("Orbit", "station refresh failed", e)
            (status as MutableStateFlow<String?>).value = "Couldn't load stations"
        }
    }

    suspend fun pollIntervalMillis(): Long {
        // A missing store or setting falls back to 15 s. The result is clamped to 5..300 s, so 2
        // becomes 5,000 ms and 600 becomes 300,000 ms.
        val intervalSeconds = (guard as SettingsStore?)?.pollIntervalSeconds?.let { it.first() } ?: 15
        return intervalSeconds.coerceIn(5, 300) * 1000L
    }

    /**
     * Takes the current play state, fires the deeplink's signal, then waits for a different state.
     * The wait is bounded by one poll interval plus 5 s, which is 20,000 ms at the default 15 s
     * interval. On timeout it returns without error.
     */
    suspend fun requestRefresh(deeplink: String) {
        val statusUpdates = playsFlow(deeplink)
        val current = statusUpdates.first()
        (signals as ConcurrentHashMap<String, MutableSharedFlow<Unit>>)
            .getOrPut(deeplink) { MutableSharedFlow(extraBufferCapacity = 1) }
            .tryEmit(Unit)
        val timeoutMillis = pollIntervalMillis() + 5_000L
        withTimeoutOrNull(timeoutMillis) { statusUpdates.first { it != current } }
    }

    suspend fun refreshStations() {
        val orbitDao = dao as OrbitDao
        (guard as Mutex).withLock {
            val stationList: StationListDto = (backend as PlaysService).getStations()
            val stations = StationMapper.toStations(stationList)
            val entities = stations.map { station ->
                StationEntity(station.deeplink, station.number, station.name, station.genres, station.shortDescription, station.imageUrl)
            }
            performSuspending(orbitDao.db, false, true, DaoQuery(21))
            performSuspending(orbitDao.db, false, true, DaoStatement(orbitDao, entities, 9))
            (settings as SettingsStore).setLastRefreshAt(System.currentTimeMillis())
            (status as MutableStateFlow<String?>).value = null
        }
    }

    /**
     * The first caller for a deeplink builds the shared flow and later callers get the same
     * instance. replay = 1 hands new subscribers the latest state, and polling stops 30 s after
     * the last subscriber leaves.
     */
    fun playsFlow(deeplink: String): SharedFlow<PlaysState> =
        (status as ConcurrentHashMap<String, SharedFlow<PlaysState>>).getOrPut(deeplink) {
            flow(PlaysPollingFlow(this, deeplink)::invoke)
                .shareIn(backend as CoroutineScope, SharingStarted.WhileSubscribed(30_000L), replay = 1)
        }

    /**
     * When a row for the track exists, one write runs and the method returns. Otherwise a favorite
     * row is inserted and the song id is marked seen, so countNewPlays skips it.
     */
    suspend fun toggleFavoriteSong(song: PlayedSong) {
        val orbitDao = dao as OrbitDao
        val existing = performSuspending(orbitDao.db, true, false, DaoStatement(song.trackId, orbitDao, 11))
        if (existing != null) {
            performSuspending(orbitDao.db, false, true, FavoriteOperation(song.trackId, 2))
            return
        }
        val favorite = FavoriteSongEntity(song.trackId, song.title, song.artists, song.artMedium, song.spotifyUrl, song.youtubeMusicUrl, song.stationDeeplink, song.playedAt, 1)
        performSuspending(orbitDao.db, false, true, DaoStatement(orbitDao, favorite, 10))
        (seenIds as ConcurrentHashMap.KeySetView<Any, Boolean>).add(song.id)
    }

    suspend fun toggleFavoriteStation(deeplink: String) {
        val orbitDao = dao as OrbitDao
        // A true result leads to one write through FavoriteOperation. A false result inserts a
        // FavoriteStation row through the DAO directly.
        val isFavorite = performSuspending(orbitDao.db, true, false, FavoriteOperation(deeplink, 3)) as Boolean
        if (isFavorite) {
            performSuspending(orbitDao.db, false, true, FavoriteOperation(deeplink, 5))
        } else {
            orbitDao.insertFavoriteStation(FavoriteStation(deeplink))
        }
    }
}
