/*
 * Holds two shared icon slots and a mutableStateOf that Java can call.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class ComposeHelper {
    /** The Rounded.Album and Rounded.Radio icons, built on first use. */
    public static ImageVector album;
    public static ImageVector radio;

    public static <T> MutableState<T> mutableStateOf(T value) {
        // Structural equality means that writing a value equal to the current one triggers no
        // recomposition.
        return SnapshotStateKt.mutableStateOf(value, SnapshotStateKt.structuralEqualityPolicy());
    }
}
