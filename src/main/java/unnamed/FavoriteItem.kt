/*
 * Draws one favourite-song row and provides the click callbacks that the Favorites list attaches
 * to each row. render lays out the cover, a text column, an optional star and the listen button in
 * a single row. ListenAction and PlayAction are plain function objects that each row captures. One
 * hands the song to the list's listen handler, the other launches a station selection in the given
 * scope. The JvmName makes Java see the top-level function in a class named FavoriteItem.
 */
@file:JvmName("FavoriteItem")

package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import com.gcdsoftware.orbit.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One starred song of the Favorites list: cover, title (in the primary colour while it plays now)
 * and artists, the star while it is starred, and the "Listen on YouTube Music" button ([onListen]).
 * Tapping the row selects the station it was heard on ([onPlay]).
 */
@Composable
fun render(entry: FavoriteSongEntity, isPlaying: Boolean, isFavorite: Boolean, onListen: () -> Unit, onPlay: () -> Unit) {
    // clickable comes before padding, so the padded area is tappable too.
    Row(Modifier.fillMaxWidth().clickable(onClick = onPlay).padding(horizontal = 24.dp, vertical = 8.dp),
        Arrangement.spacedBy(12.dp), Alignment.CenterVertically) {
        // Coil loads artMedium asynchronously; the title serves as the image's content
        // description.
        AsyncImage(entry.artMedium, entry.title, Modifier.size(56.dp))
        // weight(1f) gives the text column only the width left after the fixed cover, star and
        // button, so long text ellipsizes rather than pushing them off.
        Column(Modifier.weight(1f)) {
            Text(entry.title, color = if (isPlaying) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
                maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleMedium)
            // Artists are joined with ", "; an empty list gives an empty second line.
            Text(entry.artists.joinToString(", "), color = MaterialTheme.colorScheme.onSurfaceVariant, maxLines = 1,
                overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodyMedium)
        }
        // Unlike StarButton, this icon has no click action; it only shows that the song is
        // starred.
        if (isFavorite) Icon(painterResource(R.drawable.ic_star), stringResource(R.string.star))
        ListenButton(onListen, null)
    }
}

/** Hands the row's song to the list's handler. */
class ListenAction(private val onListen: (FavoriteSongEntity) -> Unit, private val entry: FavoriteSongEntity,
        kind: Byte) : () -> Unit {
    override fun invoke() = onListen(entry)
}

/** Selects the station the song was heard on. */
class PlayAction(private val scope: CoroutineScope, private val repository: StationRepository,
        private val entry: FavoriteSongEntity, kind: Byte) : () -> Unit {
    override fun invoke() {
        // launch returns at once, so the click never waits for selectStation, and the work is
        // cancelled along with scope.
        scope.launch { repository.selectStation(entry.stationDeeplink) }
    }
}
