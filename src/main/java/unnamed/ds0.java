package unnamed;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import java.util.Objects;

public final class ds0 {
    public static ScrollState J(Composer composer) {
        return ScrollKt.rememberScrollState(0, composer, 0, 0);
    }

    public static Modifier S(Modifier modifier, ScrollState state) {
        return ScrollKt.verticalScroll(modifier, state, true, null, false);
    }

    public static boolean l(Object value, int other) {
        return Objects.equals(value, other);
    }
}
