package unnamed;

import androidx.compose.material3.pulltorefresh.PullToRefreshKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/** PullToRefreshBox with the default state, alignment and indicator. */
public final class xj1 {
    public static void c(boolean refreshing, Function0 onRefresh, Modifier modifier, Object state, Object alignment,
            Object indicator, Function3 content, Composer composer, int changed) {
        PullToRefreshKt.PullToRefreshBox(refreshing, onRefresh, modifier, null, null, null, content, composer, changed, 56);
    }
}
