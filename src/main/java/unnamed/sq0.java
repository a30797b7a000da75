package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;

public final class sq0 {
    /** The "Listen on YouTube Music" icon button. */
    public static void a(Function0 onClick, Modifier modifier, Composer composer, int changed) {
        ComposeBridgesKt.ListenButton(onClick, modifier, composer, 0);
    }

    public static boolean e(State state) {
        return (Boolean) state.getValue();
    }

    /** The star / unstar icon button. */
    public static void g(int changed, Composer composer, Function0 onClick, Modifier modifier, boolean favorite) {
        ComposeBridgesKt.StarButton(onClick, modifier, favorite, composer, 0);
    }
}
