package unnamed

class ToggleSyncSuspend(
    private val enabled: Boolean,
    private val store: ActivityLauncher,
) {
    /**
     * Only disabling goes through CoroutineUtils; enabling writes the flag directly.
     */
    suspend fun run() {
        if (enabled) {
            store.setSongChangeNotifs(true)
        } else {
            CoroutineUtils.applySongChangeNotifs(store, false)
        }
    }
}
