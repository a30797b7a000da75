/*
 * Wraps Coil's AsyncImage and Material's Surface in plain composables, builds the lambdas that
 * compose the panel's composables again with the arguments they captured, and supplies the effects
 * and click handlers the now-playing panel runs. NowPlayingContent chooses what the panel shows
 * from three inputs: whether a station id is selected, whether a first play exists, and the plays
 * state's error. Each song row gets two handlers: a star that toggles the favorite in a launched
 * coroutine, and a tap that passes the song to listenTo, which opens its link as a new task.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.gcdsoftware.orbit.R
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Bridges and lambdas of OrbitComposeUtils.kt: the real composables whose JVM names are mangled,
// reached from Composables and NowPlayingRefreshContent, and the blocks that file builds.

@Composable
fun CoverImage(model: Any?, modifier: Modifier, description: String?) =
    AsyncImage(model = model, contentDescription = description, modifier = modifier)

/**
 * color holds a Compose Color's packed value as a Long, the way RootContent builds ThemeColors
 * from Color.value.toLong(). toULong gives back the same bits, so the colour and its colour space
 * survive the round trip.
 */
@Composable
fun ColorSurface(shape: Shape, color: Long, content: @Composable () -> Unit) =
    Surface(shape = shape, color = Color(color.toULong()), content = content)

// Restart blocks: each composes its function again with the arguments of the skipped pass.
fun scaffoldBoxRestart(kind: Byte, changed: Int, modifier: Modifier, content: (Composer, Int) -> Any?): (Composer, Int) -> Unit =
    { c, _ -> ScaffoldBox(modifier, content, c, changed or 1) }

/**
 * The lambda ignores its second parameter. It always passes the changed flags captured when it was
 * built, with the lowest bit set.
 */
fun stationPickerPromptRestart(onClick: () -> Unit, modifier: Modifier, changed: Int): (Composer, Int) -> Unit =
    { c, _ -> StationPickerPrompt(onClick, modifier, c, changed or 1) }

/**
 * Every argument is captured by value. A restart therefore redraws the card with the entry,
 * favorite flag and instants of the pass that built the lambda.
 */
fun currentSongCardRestart(entry: PlayedSong, station: Station?, favorite: Boolean, updatedAt: Instant?, now: Instant?, onClick: () -> Unit,
        onLongClick: () -> Unit, changed: Int): (Composer, Int) -> Unit =
    { c, _ -> CurrentSongCard(entry, station, favorite, updatedAt, now, onClick, onLongClick, c, changed or 1) }

fun historyRowRestart(entry: PlayedSong, favorite: Boolean, onClick: () -> Unit, onLongClick: () -> Unit, changed: Int): (Composer, Int) -> Unit =
    { c, _ -> HistoryRow(entry, favorite, onClick, onLongClick, c, changed or 1) }

fun nowPlayingPanelRestart(stationSource: StationRepository, playsSource: StationRepository, onClick: () -> Unit, modifier: Modifier,
        changed: Int): (Composer, Int) -> Unit =
    { c, _ -> NowPlayingPanel(stationSource, playsSource, onClick, modifier, c, changed or 1) }

/** The station badge on the now-playing card. */
fun stationBadge(station: Station, kind: Byte): @Composable () -> Unit = {
    Text(station.name, Modifier.padding(horizontal = 8.dp, vertical = 4.dp), style = MaterialTheme.typography.labelLarge)
}

/** Scrolls the history back to the top when a new song leads it. */
fun scrollToTopEffect(first: PlayedSong?, listState: LazyListState, completion: Any?, kind: Byte): suspend CoroutineScope.() -> Unit = {
    if (first != null) listState.animateScrollToItem(0)
}

/** Moves the clock of the "updated ago" text on every second. */
fun clockTickEffect(kind: Byte, completion: Any?, now: MutableState<Instant>): suspend CoroutineScope.() -> Unit = {
    while (true) {
        // The loop ends only when the effect's coroutine is cancelled, which happens at this
        // delay.
        delay(1_000L)
        // Each tick writes a new Instant, so anything that reads now recomposes about once a
        // second.
        now.value = Instant.now()
    }
}

/** Pull to refresh: asks for the plays of the selected station now and shows the indicator until they come. */
fun refreshPlays(scope: CoroutineScope, selectedId: State<*>, source: StationRepository, refreshing: MutableState<Boolean>): () -> Unit = {
    val id = selectedId.value as String?
    if (id != null) {
        // With no selected id nothing is launched and the indicator never shows. The flag is set
        // inside the coroutine, and finally clears it whether requestRefresh returns, throws or is
        // cancelled.
        scope.launch {
            refreshing.value = true
            try {
                source.requestRefresh(id)
            } finally {
                refreshing.value = false
            }
        }
    }
}

/** The panel's content (NowPlayingRefreshContent): the station prompt, the plays' error, or the current song's card and the history rows. */
@Composable
fun NowPlayingContent(onClick: () -> Unit, selectedId: State<*>, first: PlayedSong?, station: Station?, scope: CoroutineScope,
        source: StationRepository, context: Context, listState: LazyListState, rest: List<PlayedSong>,
        favorites: State<*>, state: State<*>, now: State<Instant>) {
    // With no station selected, the prompt fills the panel and onClick is its action.
    if (selectedId.value == null) {
        StationPickerPrompt(onClick, Modifier.fillMaxSize(), currentComposer, 0)
    } else if (first == null) {
        if ((state.value as PlaysState).error != null) Text(stringResource(R.string.plays_error), Modifier.padding(32.dp))
    } else {
        // starred holds track ids. A row is a favorite when its trackId is in the set, so a track
        // played twice shows the star on both rows.
        val starred = favorites.value as Set<*>
        // star and listen build a new click handler for each song. The trailing Unit makes star's
        // handler return Unit instead of the launched Job.
        val star = { song: PlayedSong -> { scope.launch { source.toggleFavoriteSong(song) }; Unit } }
        val listen = { song: PlayedSong -> { listenTo(context, song.title, song.artists, song.youtubeMusicUrl) } }
        // The current song's card is always the first item, followed by one HistoryRow per song in
        // rest.
        LazyColumn(Modifier.fillMaxSize(), listState) {
            item {
                CurrentSongCard(first, station, first.trackId in starred, (state.value as PlaysState).lastUpdated, now.value,
                        star(first), listen(first), currentComposer, 0)
            }
            items(rest) { song ->
                HistoryRow(song, song.trackId in starred, star(song), listen(song), currentComposer, 0)
            }
        }
    }
}

/** Opens the song on YouTube Music: its own link, or a search for it (Launcher.songUri). */
fun listenTo(context: Context, title: String, artists: List<*>, youtubeMusicUrl: String?) {
    val link = Launcher.songUri(title, artists, youtubeMusicUrl)
    // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a Context that is not an activity. If no
    // app handles the link, startActivity throws ActivityNotFoundException to the caller.
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
