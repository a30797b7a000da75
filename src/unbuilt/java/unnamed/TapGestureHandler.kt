/*
 * Builds a pointer-input block that handles a single press. It consumes the first down, launches a
 * press-scope job, and passes each follow-up step to launchAfterReset together with that job. A
 * tap is reported only when the pointer is actually released, not when the gesture is cancelled.
 */
package unnamed

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Consumes the first down, keeps the press scope updated and notifies the tap listener on release.
fun tapGestureHandler(
    scope: CoroutineScope,
    onPress: PressHandler,
    tapListener: TapListener,
    pressScope: PressScope,
): suspend AwaitPointerEventScope.() -> Unit = {
    val down = awaitFirstDown()
    down.consume()
    val resetJob = scope.launch(block = PressScopeJob(pressScope, null, 1))
    if (onPress !== noPressGesture) {
        // Skipped when onPress is the noPressGesture sentinel, which is compared by identity.
        launchAfterReset(scope, resetJob, PressNotification(onPress, pressScope, down, null, 1))
    }
    val up = waitForUpOrCancellation(PointerEventPass.Main)
    if (up == null) {
        // A null up means the gesture was cancelled, so only the scope update runs and no tap is
        // sent.
        launchAfterReset(scope, resetJob, PressScopeUpdate(pressScope, null, 3))
    } else {
        up.consume()
        launchAfterReset(scope, resetJob, PressScopeUpdate(pressScope, null, 4))
    }
    if (up != null) {
        tapListener.target.onTap()
    }
}
