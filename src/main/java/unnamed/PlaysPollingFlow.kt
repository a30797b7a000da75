/*
 * Polls one station's plays in an endless loop and emits a PlaysState after every fetch attempt.
 * Each successful fetch is merged into the running history, which is kept with its timestamp so
 * that a failure can re-emit the last good list with an error message. A success then waits the
 * current poll interval and a failure waits a stepped backoff.
 */
package unnamed

import android.util.Log
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withTimeoutOrNull
import us.valdefen.orbit.data.api.PlayListDto

class PlaysPollingFlow(
    private val repository: StationRepository,
    private val deeplink: String
) {

    suspend operator fun invoke(collector: FlowCollector<PlaysState>) {
        var lastPlays: List<PlayedSong> = emptyList()
        var lastUpdated: Instant? = null
        // The first reading seeds the retry backoff
        var backoff = repository.pollIntervalMillis()
        while (true) {
            // Read again on every cycle, so a changed poll interval applies from the next wait.
            val interval = repository.pollIntervalMillis()
            val waitMillis = try {
                // If api is not a PlaysService, the cast throws and is handled as an ordinary
                // failure.
                val dto: PlayListDto = (repository.api as PlaysService).fetchPlays(deeplink)
                val merged = PlayHistory.merge(lastPlays, PlayListMapper.map(dto, deeplink))
                repository.countNewPlays(merged)
                lastPlays = merged
                lastUpdated = Instant.now()
                // Success resets the backoff to the current poll interval.
                backoff = interval
                collector.emit(PlaysState(plays = merged, lastUpdated = lastUpdated, error = null))
                interval
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w("Orbit", "plays failed $deeplink", e)
                collector.emit(PlaysState(plays = lastPlays, lastUpdated = lastUpdated, error = "Couldn't load what's playing"))
                // With a 10 s poll interval, consecutive failures wait 10 s, 30 s, 60 s, 120 s, then
                // 300 s.
                val retryDelay = backoff
                // Step the backoff up to the next fixed interval
                backoff = when {
                    backoff < 30_000L -> 30_000L
                    backoff < 60_000L -> 60_000L
                    backoff < 120_000L -> 120_000L
                    else -> 300_000L
                }
                retryDelay
            }
            // The wait ends early when awaitRefresh returns first, and the result is ignored
            // because either outcome starts the next fetch.
            withTimeoutOrNull(waitMillis) { repository.awaitRefresh(deeplink) }
        }
    }
}
