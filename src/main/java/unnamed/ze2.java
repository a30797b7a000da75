package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.jvm.functions.Function2;

/** Surface(shape, color) { content }, through the Kotlin bridge; the other arguments are the defaults. */
public final class ze2 {
    public static void a(Modifier modifier, Shape shape, long color, long contentColor, Function2 content,
            Composer composer, int changed, int defaults) {
        OrbitComposeBridgesKt.ColorSurface(shape, color, content, composer, 0);
    }
}
