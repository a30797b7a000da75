package unnamed;

import androidx.compose.runtime.Composer;

public final class gt {
    /** The value rememberedValue returns for an empty slot. */
    public static final Object a = Composer.Companion.getEmpty();
}
