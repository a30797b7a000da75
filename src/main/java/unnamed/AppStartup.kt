/*
 * Provides start-up pieces as callable objects. A factory builds the repository graph from the
 * app. Suspend actions run in a caller's coroutine scope, and a service tells Android's backup
 * manager that data changed. InitAction and ConnectivityAction read the shared repository to
 * refresh the station list or mirror preferences into caches. BackupSyncAction restores the
 * backup, then rewrites it whenever a watched value changes. The actions that collect flows
 * suspend until those flows complete, so a caller waiting on one waits for as long as the flows
 * stay open.
 */
package unnamed

import android.app.backup.BackupManager
import android.content.Context
import android.util.Log
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import us.valdefen.orbit.OrbitApp
import us.valdefen.orbit.data.SettingsBackup

/** Builds the app's graph on the first OrbitApp.getAppComponent(). */
class AppComponentFactory(private val app: OrbitApp, private val kind: Byte) : () -> OrbitRepository {
    /**
     * Each call builds a new repository; nothing here caches it.
     */
    override fun invoke() = OrbitRepository(app)
}

/** Start-up work: 0 refreshes a stale station list, 2 starts song notifications while the setting is on, 3 keeps the API key in cache. */
class InitAction(private val repo: OrbitRepository, private val unused: Any?, private val kind: Byte) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only kinds 0, 2 and 3 do anything; any other kind returns at once.
        when (kind.toInt()) {
            0 -> repo.stationsRepo.refreshIfStale()
            // Suspends for as long as the preference flow lives, and calls initialize again on
            // every true it emits.
            2 -> repo.prefs.songChangeNotifs.collect { if (it) SongNotificationCompanion.initialize(repo.appContext) }
            // Each emitted key overwrites the cached one, so the cache follows the preference
            // until this coroutine is cancelled.
            3 -> repo.prefs.xmplaylistApiKey.collect { repo.apiKey.set(it) }
        }
    }
}

class ConnectivityAction(private val repo: OrbitRepository, private val online: Boolean, private val unused: Any?, private val kind: Byte) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Whether a refresh actually happens once online is left to refreshIfStale.
        if (online) repo.stationsRepo.refreshIfStale()
    }
}

/** Restores the backup at start, then writes it again on every change of favorites, last station, backup URI or settings. */
class BackupSyncAction(private val kind: Byte, private val unused: Any?, private val backup: FavoritesBackup) : suspend (CoroutineScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        // The restore is attempted before the combine starts, so no write races it; a failed
        // restore is only logged and syncing still goes on.
        try {
            backup.restoreBackup()
        } catch (e: CancellationException) {
            // Cancellation is rethrown rather than logged, so cancelling the scope still stops
            // this action.
            throw e
        } catch (e: Exception) {
            Log.w("Orbit", "restore failed", e)
        }
        val dao = backup.dao as OrbitDao
        val settings = backup.settingsStore as SettingsStore
        // combine waits until all five flows have emitted once, then calls the writer again on any
        // emission, always with the latest value of each.
        combine(dao.favoriteSongs(), dao.favoriteStations(), settings.lastStation, settings.backupUri, backup.metadata as Flow<SettingsBackup?>) {
                songs, stations, lastStation, backupUri, metadata ->
            FavoritesBackupWriter(backup, null).invoke(songs, stations, lastStation, backupUri, metadata, null)
        }.collect()
    }
}

class BackupService(private val context: Context, private val kind: Byte) {
    /**
     * Only marks the data as changed; Android's backup manager decides when the backup actually
     * runs.
     */
    fun sync() = BackupManager(context).dataChanged()
}
