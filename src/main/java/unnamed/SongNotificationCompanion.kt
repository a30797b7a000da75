package unnamed

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import us.valdefen.orbit.OrbitApp
import us.valdefen.orbit.SongNotificationService

class SongNotificationCompanion {
    companion object {
        /**
         * Starts the song notification service when song-change notifications are on. Starting it
         * again while it runs only reaches onStartCommand, so this may be called any number of times.
         */
        @JvmStatic
        fun initialize(context: Context) {
            val appContext = context.applicationContext
            val repo = (appContext as OrbitApp).getAppComponent()
            repo.scope.launch {
                if (repo.prefs.songChangeNotifs.first()) {
                    ContextCompat.startForegroundService(appContext, Intent(appContext, SongNotificationService::class.java))
                }
            }
        }
    }
}
