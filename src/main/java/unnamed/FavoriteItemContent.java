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
import kotlinx.coroutines.CoroutineScope;

/**
 * Renders one row of the favorites list, with the row chosen by index into items.
 */
public final class FavoriteItemContent implements Function4 {

    public final List items;
    public final Function1<FavoriteSongEntity, Unit> onSelect;
    public final CoroutineScope onPlay;
    public final StationRepository model;
    public final State<String> currentTrackId;
    public final State<Set<String>> favoriteIds;

    public FavoriteItemContent(List items, Function1<FavoriteSongEntity, Unit> onSelect, CoroutineScope onPlay, StationRepository model, State<String> currentTrackId, State<Set<String>> favoriteIds) {
        this.items = items;
        this.onSelect = onSelect;
        this.onPlay = onPlay;
        this.model = model;
        this.currentTrackId = currentTrackId;
        this.favoriteIds = favoriteIds;
    }

    @Override
    public final Object invoke(Object lazyItemArg, Object indexArg, Object composerArg, Object flagsArg) {
        LazyItemScope lazyItem = (LazyItemScope) lazyItemArg;
        int index = ((Number) indexArg).intValue();
        Composer composer = (Composer) composerArg;
        int flags = ((Number) flagsArg).intValue();
        // Change bits: lazyItem uses 4 for changed and 2 for unchanged, and index uses 32 and 16.
        // They are computed only when the caller left them unset.
        if ((flags & 6) == 0) {
            flags = flags | (composer.changed(lazyItem) ? 4 : 2);
        }
        if ((flags & 48) == 0) {
            flags = flags | (composer.changed(index) ? 32 : 16);
        }
        // The body is skipped only when flags & 147 equals 146, which means bit 128 is set and
        // both lazyItem and index are unchanged.
        if (composer.shouldExecute((flags & 147) != 146, flags & 1)) {
            FavoriteSongEntity favSong = (FavoriteSongEntity) this.items.get(index);
            int composerKey = 1000856137;
            composer.startReplaceableGroup(composerKey);
            boolean isPlaying = OrbitComposeUtils.equalsNullable(favSong.trackId, (String) this.currentTrackId.getValue());
            boolean isFavorite = ((Set) this.favoriteIds.getValue()).contains(favSong.trackId);
            boolean hasChanged = composer.changed(this.onSelect) | composer.changedInstance(favSong);
            // Both callbacks are remembered and rebuilt only when their inputs change or nothing
            // is stored yet. The two rememberedValue calls must stay in this order.
            Object onOpenPreview = composer.rememberedValue();
            if ((hasChanged) || (onOpenPreview == Composer.Companion.getEmpty())) {
                onOpenPreview = new SelectAction(this.onSelect, favSong, (byte) 1);
                composer.updateRememberedValue(onOpenPreview);
            }
            Function0 openPreview = (Function0) onOpenPreview;
            hasChanged = composer.changedInstance(this.onPlay) | composer.changedInstance(this.model) | composer.changedInstance(favSong);
            Object onPlay = composer.rememberedValue();
            if ((hasChanged) || (onPlay == Composer.Companion.getEmpty())) {
                onPlay = new PlayAction(this.onPlay, this.model, favSong, (byte) 1);
                composer.updateRememberedValue(onPlay);
            }
            FavoriteItem.render(favSong, isPlaying, isFavorite, openPreview, (Function0) onPlay, composer, 8);
            composer.endReplaceableGroup();
        } else {
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
