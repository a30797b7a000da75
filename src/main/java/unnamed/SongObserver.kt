package unnamed

import androidx.core.app.NotificationManagerCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import us.valdefen.orbit.SongNotificationService

/**
 * Follows the selected station's plays and the starred track ids, and re-posts notification 42
 * with the song playing now on every change.
 */
class SongObserver(
    private val repo: OrbitRepository,
    private val service: SongNotificationService,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val notificationManager = NotificationManagerCompat.from(service)
        repo.favoritesRepo.processedKeys.collectLatest { key ->
            val plays = if (key == null) flowOf(null) else repo.stationRepo.getSharedFlow(key)
            combine(plays, repo.favoritesRepo.stationsFlow(), repo.stationRepo.observeFavoriteSongs()) { state, stations, starredIds ->
                // The first play is the song playing now; an error replaces the station name.
                val song = state?.plays?.firstOrNull()
                val status = state?.error ?: stations.firstOrNull { it.deeplink == key }?.name
                Triple(song, status, song != null && song.trackId in starredIds)
            }.distinctUntilChanged().collect { (song, status, starred) ->
                notificationManager.notify(42, service.buildNotification(song, status, starred))
            }
        }
    }
}
