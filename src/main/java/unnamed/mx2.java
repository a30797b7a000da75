package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class mx2 {
    /** The station picker prompt's button label. */
    public static final Function3<RowScope, Composer, Integer, Unit> a = ComposeBridgesKt.getStationsButtonText();

    public static long w(Composer composer) {
        return composer.getCompositeKeyHashCode();
    }
}
