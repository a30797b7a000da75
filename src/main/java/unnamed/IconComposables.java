/*
 * Java overloads of Material3 Icon that go through IconBridge, taking either a vector or a
 * drawable resource.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class IconComposables {
    /** material3 Icon; tint is a Color's bits, used unless mask bit 3 (tint at its default) is set. */
    public static void Icon(ImageVector image, String description, Modifier modifier, long tint, Composer composer,
            int changed, int mask) {
        // With a non-null image, IconBridge draws the vector and the resId of 0 is never read.
        ComposeBridgesKt.IconBridge(image, 0, description, modifier, tint, mask, composer, 0);
    }

    /** The same for a drawable resource. */
    public static void Icon(int drawable, String description, Modifier modifier, long tint, Composer composer,
            int changed, int mask) {
        // A null image makes IconBridge load the drawable instead.
        ComposeBridgesKt.IconBridge(null, drawable, description, modifier, tint, mask, composer, 0);
    }
}
