/*
 * Two shared icon slots, null until icon code builds and stores them.
 */
package unnamed;

import androidx.compose.ui.graphics.vector.ImageVector;

/** The Rounded.Favorite and AutoMirrored.Rounded.ArrowBack icons, built on first use. */
public final class CachedIcons {
    public static ImageVector favorite;
    public static ImageVector arrowBack;
}
