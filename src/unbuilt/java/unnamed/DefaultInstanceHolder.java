/*
 * Exposes one shared instance; the static block only reads the empty-map constant into a local
 * variable.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

public final class DefaultInstanceHolder {
    public static final DefaultInstanceHolder INSTANCE = new DefaultInstanceHolder();

    static {
        Map map = Collections.EMPTY_MAP;
    }
}
