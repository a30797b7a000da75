/*
 * Supplies the body of each row in a lazy list of favorite songs. For each index it takes the song
 * from items and checks its track id against the current-track state and the favorite-id set. It
 * then passes the song, both flags and two remembered callbacks to FavoriteItem.render. The
 * constructor captures everything a row needs, and invoke runs per row, with the composer deciding
 * whether the row body runs or is skipped.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class FavoriteItemContent implements Function4 {

    public final List items;
    public final Function1<FavoriteSongEntity, Unit> onListen;
    public final CoroutineScope scope;
    public final StationRepository repository;
    public final State<String> currentTrackId;
    public final State<Set<String>> favoriteIds;

    public FavoriteItemContent(List items, Function1<FavoriteSongEntity, Unit> onListen, CoroutineScope scope, StationRepository repository, State<String> currentTrackId, State<Set<String>> favoriteIds) {
        this.items = items;
        this.onListen = onListen;
        this.scope = scope;
        this.repository = repository;
        this.currentTrackId = currentTrackId;
        this.favoriteIds = favoriteIds;
    }

    @Override
    public final Object invoke(Object lazyItemArg, Object indexArg, Object composerArg, Object flagsArg) {
        LazyItemScope lazyItem = (LazyItemScope) lazyItemArg;
        int index = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int flags = ((Number) flagsArg).intValue();
        // Unless the caller already set them, bit 4 or bit 2 records whether the lazy item scope
        // changed, and bit 32 or bit 16 does the same for the index.
        if ((flags & 6) == 0) {
            flags = flags | (composer.changed(lazyItem) ? 4 : 2);
        }
        if ((flags & 48) == 0) {
            flags = flags | (composer.changed(index) ? 32 : 16);
        }
        // Worked case: with 128 passed in and neither input changed, flags becomes 146, and flags
        // & 147 is 146, so the first argument is false and the composer may skip. A changed input
        // or bit 1 makes it true.
        if (composer.shouldExecute((flags & 147) != 146, flags & 1)) {
            // The index must lie within items, or List.get throws IndexOutOfBoundsException.
            FavoriteSongEntity favSong = (FavoriteSongEntity) this.items.get(index);
            int composerKey = 1000856137;
            composer.startReplaceableGroup(composerKey);
            // With no current track (a null value) this is false, since trackId is never null.
            boolean isPlaying = Intrinsics.areEqual(favSong.trackId, (String) this.currentTrackId.getValue());
            boolean isFavorite = ((Set) this.favoriteIds.getValue()).contains(favSong.trackId);
            // The bitwise | runs every changed check, so each input is recorded even after an
            // earlier one reports a change.
            boolean hasChanged = composer.changed(this.onListen) | composer.changedInstance(favSong);
            // The two rememberedValue reads must stay in this order on every pass, because the
            // composer matches remembered slots by position.
            Object listenAction = composer.rememberedValue();
            // A new callback is built only when onListen or the song changed, or when the slot is
            // still empty on first composition.
            if ((hasChanged) || (listenAction == Composer.Companion.getEmpty())) {
                listenAction = new ListenAction(this.onListen, favSong, (byte) 1);
                composer.updateRememberedValue(listenAction);
            }
            Function0 listen = (Function0) listenAction;
            hasChanged = composer.changedInstance(this.scope) | composer.changedInstance(this.repository) | composer.changedInstance(favSong);
            Object playAction = composer.rememberedValue();
            if ((hasChanged) || (playAction == Composer.Companion.getEmpty())) {
                playAction = new PlayAction(this.scope, this.repository, favSong, (byte) 1);
                composer.updateRememberedValue(playAction);
            }
            FavoriteItem.render(favSong, isPlaying, isFavorite, listen, (Function0) playAction, composer, 8);
            composer.endReplaceableGroup();
        } else {
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
