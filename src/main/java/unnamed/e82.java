package unnamed;

import androidx.compose.material3.Shapes;
import androidx.compose.material3.ShapesKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

/** Material3's shapes local. */
public final class e82 {
    public static final ProvidableCompositionLocal<Shapes> a = ShapesKt.getLocalShapes();
}
