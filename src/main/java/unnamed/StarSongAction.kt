package unnamed

import android.content.BroadcastReceiver
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import us.valdefen.orbit.OrbitApp

/** Stars or unstars the notification's song, then lets the receiver finish. */
class StarSongAction(
    private val app: OrbitApp,
    private val song: PlayedSong,
    private val pendingResult: BroadcastReceiver.PendingResult,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            app.getAppComponent().playsRepo.toggleFavoriteSong(song)
        } catch (e: Exception) {
            Log.e("Orbit", "star from notification", e)
        } finally {
            pendingResult.finish()
        }
    }
}
