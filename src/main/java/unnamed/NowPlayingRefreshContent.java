/*
 * A composable lambda object passed as the pull-to-refresh box's content. It holds the values the
 * Now playing panel gathered and, whenever it is composed, forwards all of them to
 * NowPlayingContent. The fields are final and set once, so any change to a captured plain value
 * needs a new instance. The State fields are passed on as State objects rather than read here, so
 * their later changes can still be seen without rebuilding this object.
 */
package unnamed;

import android.content.Context;

import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import java.time.Instant;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;

/** NowPlayingPanel's pull-to-refresh content: composes NowPlayingContent with what the panel captured. */
public final class NowPlayingRefreshContent implements Function3<BoxScope, Composer, Integer, Unit> {
    private final Function0<Unit> onClick;
    private final State<?> selectedId;
    private final PlayedSong first;
    private final Station station;
    private final CoroutineScope scope;
    private final StationRepository source;
    private final Context context;
    private final LazyListState listState;
    private final List<PlayedSong> rest;
    private final State<?> favorites;
    private final State<?> state;
    private final State<Instant> now;

    public NowPlayingRefreshContent(Function0<Unit> onClick, State<?> selectedId, PlayedSong first, Station station, CoroutineScope scope,
            StationRepository source, Context context, LazyListState listState, List<PlayedSong> rest, State<?> favorites,
            State<?> state, State<Instant> now) {
        this.onClick = onClick;
        this.selectedId = selectedId;
        this.first = first;
        this.station = station;
        this.scope = scope;
        this.source = source;
        this.context = context;
        this.listState = listState;
        this.rest = rest;
        this.favorites = favorites;
        this.state = state;
        this.now = now;
    }

    @Override
    public Unit invoke(BoxScope box, Composer composer, Integer changed) {
        // The box scope and the incoming changed flags are not passed on; both changed arguments
        // go in as 0, so NowPlayingContent compares its arguments itself.
        OrbitComposeBridgesKt.NowPlayingContent(onClick, selectedId, first, station, scope, source, context, listState, rest,
                favorites, state, now, composer, 0, 0);
        return Unit.INSTANCE;
    }
}
