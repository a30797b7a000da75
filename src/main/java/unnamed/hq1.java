package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

public final class hq1 {
    /** Remembers the node's composite key hash and hands it to the node. */
    public static void v(int hash, Composer composer, int value, Function2 setter) {
        composer.updateRememberedValue(hash);
        composer.apply(value, setter);
    }

    public static String o(String first, String second, String third) {
        return first + second + third;
    }
}
