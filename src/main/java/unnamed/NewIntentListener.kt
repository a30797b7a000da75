/*
 * Handles intents delivered to the running activity and flags when Now playing should open.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.core.util.Consumer

/** Intents to the running activity: one with the "openNowPlaying" extra brings Now playing to the front. */
class NewIntentListener(private val activity: Activity, private val openNowPlaying: MutableState<Boolean>) :
        Consumer<Intent> {
    override fun accept(intent: Intent) {
        // Replacing activity.intent makes later reads of it see this intent.
        activity.intent = intent
        if (intent.getBooleanExtra("openNowPlaying", false)) {
            // Removing the extra stops a later look at the same intent from opening Now playing
            // again.
            intent.removeExtra("openNowPlaying")
            openNowPlaying.value = true
        }
    }
}
