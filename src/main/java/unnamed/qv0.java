package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.flow.Flow;

public final class qv0 {
    public static final Arrangement.Horizontal e = Arrangement.INSTANCE.getStart();
    public static final Arrangement.Vertical g = Arrangement.INSTANCE.getTop();
    public static final Arrangement.HorizontalOrVertical h = Arrangement.INSTANCE.getCenter();

    /** collectAsState(initial). */
    public static <T> State<T> B(Flow<? extends T> flow, T initial, Composer composer, int changed) {
        return SnapshotStateKt.collectAsState(flow, initial, EmptyCoroutineContext.INSTANCE, composer, 0, 0);
    }
}
