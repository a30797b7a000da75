/*
 * One shared icon slot, null until icon code fills it.
 */
package unnamed;

import androidx.compose.ui.graphics.vector.ImageVector;

/** The Rounded.PlayCircle icon, built on first use. */
public final class MediaIcons {
    public static ImageVector playCircle;
}
