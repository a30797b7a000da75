/*
 * Gives Java a joinToString call with Kotlin's defaults filled in.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class CollectionUtils {

    /** joinToString with its defaults: no prefix or postfix when null, no limit. */
    public static String joinToString(Iterable<?> items, CharSequence separator, CharSequence prefix, CharSequence postfix, Function1<Object, ? extends CharSequence> transform, int mask) {
        // A null prefix or postfix becomes empty, and limit -1 joins every item, so "..." never
        // appears.
        return CollectionsKt.joinToString(items, separator, prefix == null ? "" : prefix, postfix == null ? "" : postfix, -1, "...", transform);
    }
}
