package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** The cover image of a song: Coil's AsyncImage through the Kotlin bridge. */
public final class gk {
    public static void c(Object model, Modifier modifier, String description, Composer composer, int changed) {
        OrbitComposeBridgesKt.CoverImage(model, modifier, description, composer, changed);
    }
}
