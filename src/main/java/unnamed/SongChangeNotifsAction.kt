package unnamed

import kotlinx.coroutines.CoroutineScope

class SongChangeNotifsAction(
    private val enabled: Boolean,
    private val store: SettingsStore,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Only disabling goes through applySongChangeNotifs, which also stops the service; enabling
     * writes the flag directly.
     */
    suspend fun run() {
        if (enabled) {
            store.setSongChangeNotifs(true)
        } else {
            store.applySongChangeNotifs(false)
        }
    }

    override suspend fun invoke(scope: CoroutineScope) = run()
}
