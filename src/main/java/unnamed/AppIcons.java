/*
 * Holds the shared slot for the settings icon and returns the drawable resource that the app's
 * notification uses as its icon.
 */
package unnamed;

import androidx.compose.ui.graphics.vector.ImageVector;

import com.gcdsoftware.orbit.R;

public final class AppIcons {
    /** The Rounded.Settings icon, built on first use. */
    public static ImageVector settings;

    /** The app's icon, the drawable its notification shows. */
    public static int appIcon() {
        return R.drawable.ic_stat_orbit;
    }
}
