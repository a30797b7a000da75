package unnamed;

import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;

public final class nj0 {
    public static final Alignment.Vertical q = Alignment.Companion.getCenterVertically();
    public static final Alignment.Horizontal r = Alignment.Companion.getStart();
    public static final Alignment.Horizontal s = Alignment.Companion.getCenterHorizontally();

    /** OutlinedTextFieldDefaults.colors with the given cursor and focused border colours. */
    public static TextFieldColors n(long cursorColor, long focusedBorderColor, Composer composer) {
        return ComposeBridgesKt.FieldColors(cursorColor, focusedBorderColor, composer, 0);
    }
}
