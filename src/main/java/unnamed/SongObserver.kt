package unnamed

import androidx.car.app.connection.CarConnection
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.asFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOf
import us.valdefen.orbit.SongNotificationService

/**
 * Follows the selected station's plays and the starred track ids, and re-posts notification 42
 * with the song playing now on every change. The plays are polled while a car is connected, or
 * without one while "Poll without Android Auto" is on.
 */
class SongObserver(
    private val repo: OrbitRepository,
    private val service: SongNotificationService,
) : suspend (CoroutineScope) -> Unit {
    /** Made where the service builds this observer, on the main thread, as its query handler needs. */
    private val carConnection = CarConnection(service)

    override suspend fun invoke(scope: CoroutineScope) {
        val notificationManager = NotificationManagerCompat.from(service)
        val polling = combine(carConnection.type.asFlow(), repo.prefs.pollWithoutAuto) { type, withoutAuto ->
            type != CarConnection.CONNECTION_TYPE_NOT_CONNECTED || withoutAuto
        }.distinctUntilChanged()
        combine(repo.stationsRepo.selectedStation, polling) { key, poll -> key to poll }.collectLatest { (key, poll) ->
            val plays = if (key == null || !poll) flowOf(null) else repo.playsRepo.playsFlow(key)
            combine(plays, repo.stationsRepo.stationsFlow(), repo.playsRepo.favoriteTrackIds()) { state, stations, starredIds ->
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
