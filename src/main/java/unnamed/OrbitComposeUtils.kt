/*
 * Builds the Compose pieces for a screen of stations and played songs, plus a set of standalone
 * helpers. Each composable follows the Compose runtime calling convention. It opens a restart
 * group, folds per-parameter change checks into a dirty bitmask, and then either emits its layout
 * nodes or skips to the group end. Finally it registers a lambda so the runtime can call it again
 * with the same arguments. NowPlayingPanel collects station, favourite and play flows into state,
 * keeps derived flows, effects and callbacks in remembered slots, and passes them into the content
 * of a pull-to-refresh box. CurrentSongCard and HistoryRow each render one song. The remaining
 * functions cover reflection, lazy values, bit packing, number formatting, read-only copies,
 * station ordering and logging.
 */
@file:JvmName("OrbitComposeUtils")
@file:OptIn(InternalComposeApi::class)

package unnamed

import android.content.Context
import android.content.res.Resources
import android.util.Log
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.gcdsoftware.orbit.R
import java.lang.invoke.MethodHandles
import java.lang.reflect.InvocationTargetException
import java.time.Duration
import java.time.Instant
import java.util.Arrays
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.serialization.KSerializer

const val ITEM_SIZE_SMALL: Float   = 24f
const val ITEM_SIZE_MEDIUM: Float  = 24f
const val ITEM_SIZE_LARGE: Float   = 32f

/**
 * Index i holds 10 to the power i, from 1 up to 1000000000, the largest power of ten that fits in
 * an Int.
 */
val POWERS_OF_TEN: IntArray = intArrayOf(1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000)
val DIGIT_INDICES: IntArray = intArrayOf(1, 2, 4, 5, 7, 8, 10, 11, 13, 14)
val SEPARATOR_INDICES: IntArray = intArrayOf(3, 6)
val SHORT_DIGIT_INDICES: IntArray = intArrayOf(1, 2, 4, 5, 7, 8)

/**
 * Emits one layout node with a box measure policy, the given modifier and the given content. dirty
 * starts from changed and adds 4 when modifier differs from the last composition, otherwise 2,
 * which fills bits 1-2, the slot of the first parameter.
 */
fun ScaffoldBox(modifier: Modifier, content: (Composer, Int) -> Any?, composer: Composer, changed: Int) {
    composer.startRestartGroup(-1854833411)
    val dirty = (if (composer.changed(modifier)) 4 else 2) or changed
    // 0x13 keeps bits 0, 1 and 4. The first argument is false only when these equal 18: bit 0
    // clear and both lower flags set.
    if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
        // The measure policy is taken from the next remembered slot and stored only on the first
        // composition, where the slot still holds Composer.Empty. Later passes reuse the same
        // instance.
        var policy = composer.rememberedValue()
        if (policy === Composer.Empty) {
            policy = Composables.boxMeasurePolicy
            composer.updateRememberedValue(policy)
        }
        val measurePolicy = policy as MeasurePolicy
        val keyHash = composer.compositeKeyHashCode.hashCode()
        val localMap = composer.currentCompositionLocalMap
        val materialized = ComposeNodes.materializeModifier(composer, modifier)
        val factory = ComposeNodes.Constructor
        // The node is created while inserting and reused otherwise, then its policy, locals, key
        // hash and modifier are set. These rememberedValue and set calls walk the slot table by
        // position, so their order must stay the same between compositions.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        ComposeNodes.set(composer, ComposeNodes.SetMeasurePolicy, measurePolicy)
        ComposeNodes.set(composer, ComposeNodes.SetResolvedCompositionLocals, localMap)
        val setKeyHash = ComposeNodes.SetCompositeKeyHash
        // The key hash is written only on first insertion or when the stored value differs, so an
        // unchanged node is not updated on every pass.
        if (composer.inserting || !areEqual(composer.rememberedValue(), keyHash)) {
            ComposeNodes.rememberAndApply(keyHash, composer, keyHash, setKeyHash)
        }
        ComposeNodes.set(composer, ComposeNodes.SetModifier, materialized)
        // content runs between startReusableNode and endNode, so whatever it emits becomes a child
        // of this box.
        content.invoke(composer, 6)
        composer.endNode()
    } else {
        // Reached when nothing changed and the runtime allows skipping; the whole group, including
        // its nodes, is kept as it was.
        composer.skipToGroupEnd()
    }
    // endRestartGroup returns null when no restart is needed. Otherwise the lambda lets the
    // runtime re-run ScaffoldBox with the same modifier, content and changed.
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope(scaffoldBoxRestart(12.toByte(), changed, modifier, content))
    }
}

/**
 * Shows a song at large size: the cover, the title and the artists, then a row with an optional
 * station badge, the listen and star buttons and an updated-ago label. Each of the seven
 * parameters gets a three-bit slot in dirty, moving up three bits per parameter, from 2/4 for
 * entry to 524288/1048576 for onLongClick.
 */
fun CurrentSongCard(
        entry: PlayedSong,
        station: Station?,
        favorite: Boolean,
        updatedAt: Instant?,
        now: Instant?,
        onClick: () -> Unit,
        onLongClick: () -> Unit,
        composer: Composer,
        changed: Int
    ) {
    composer.startRestartGroup(671878429)
    val dirty = changed or (if (composer.changedInstance(entry)) 4 else 2) or (if (composer.changedInstance(station)) 32 else 16) or
            (if (composer.changed(favorite)) 256 else 128) or (if (composer.changedInstance(updatedAt)) 2048 else 1024) or
            (if (composer.changedInstance(now)) 16384 else 8192) or (if (composer.changedInstance(onClick)) 131072 else 65536) or
            (if (composer.changedInstance(onLongClick)) 1048576 else 524288)
    // 0x92493 keeps bit 0 and the lower flag of every slot. The first argument is false only when
    // bit 0 is clear and every lower flag (2, 16, 128 … 524288) is set, which together make
    // 599186.
    if (composer.shouldExecute((0x92493 and dirty) != 599186, dirty and 1)) {
        // fillWidth is reused by both text lines, and padded adds 24 dp horizontally and 8 dp
        // vertically around the whole column.
        val fillWidth = Modifier.fillMaxWidth()
        val padded = fillWidth.padding(24.dp, 8.dp)
        val horizontalAlignment = Alignment.CenterHorizontally
        val columnPolicy = Composables.columnMeasurePolicy(Arrangement.Top, horizontalAlignment, composer, 48)
        val keyHash = composer.compositeKeyHashCode.hashCode()
        val localMap = composer.currentCompositionLocalMap
        val materialized = ComposeNodes.materializeModifier(composer, padded)
        val factory = ComposeNodes.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = ComposeNodes.SetMeasurePolicy
        ComposeNodes.set(composer, setMeasurePolicy, columnPolicy)
        val setLocalMap = ComposeNodes.SetResolvedCompositionLocals
        ComposeNodes.set(composer, setLocalMap, localMap)
        val setKeyHash = ComposeNodes.SetCompositeKeyHash
        if (composer.inserting || !areEqual(composer.rememberedValue(), keyHash)) {
            ComposeNodes.rememberAndApply(keyHash, composer, keyHash, setKeyHash)
        }
        val setModifier = ComposeNodes.SetModifier
        ComposeNodes.set(composer, setModifier, materialized)
        // artLarge is used when present and artMedium otherwise; when both are null, null is
        // passed to CoverImage.
        val large = entry.artLarge
        val image = large ?: entry.artMedium
        val base = Modifier
        Composables.CoverImage(image, base.size(220.dp), entry.title, composer, 48)
        Composables.Spacer(composer, base.height(20.dp))
        val name = entry.title
        val titleStyle = Composables.typography(composer).headlineMedium
        TextComposables.Text(name, fillWidth, Composables.colorScheme(composer).onBackground.value.toLong(), 0L, 0L, TextAlign.Center, 0L, 2, false, 3, 0, titleStyle, composer, 48, 24960,
                109560)
        // Artists are joined with a comma and a space, so ["A", "B"] gives "A, B" and an empty
        // list gives an empty string.
        val details = entry.artists.joinToString(", ")
        val detailsStyle = Composables.typography(composer).titleMedium
        val detailsColor = Composables.colorScheme(composer).onSurfaceVariant.value.toLong()
        TextComposables.Text(details, fillWidth.padding(top = 8.dp), detailsColor, 0L, 0L,
                TextAlign.Center, 0L, 2, false, 2, 0, detailsStyle, composer, 48, 24960, 109560)
        val rowModifier = fillWidth.padding(top = 16.dp)
        val verticalAlignment = Alignment.CenterVertically
        // The row is opened inside the still-open column and reuses the same factory and setters;
        // it is closed by the first of the two endNode calls at the end.
        val rowPolicy = Composables.rowMeasurePolicy(Arrangement.spacedBy(8.dp), verticalAlignment, composer, 54)
        val rowKeyHash = composer.compositeKeyHashCode.hashCode()
        val rowLocalMap = composer.currentCompositionLocalMap
        val rowMaterialized = ComposeNodes.materializeModifier(composer, rowModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        ComposeNodes.set(composer, setMeasurePolicy, rowPolicy)
        ComposeNodes.set(composer, setLocalMap, rowLocalMap)
        if (composer.inserting || !areEqual(composer.rememberedValue(), rowKeyHash)) {
            ComposeNodes.rememberAndApply(rowKeyHash, composer, rowKeyHash, setKeyHash)
        }
        ComposeNodes.set(composer, setModifier, rowMaterialized)
        // Each branch opens a replace group with its own key, even the empty one, so the slots
        // after this if line up whichever branch ran on the previous pass.
        if (station != null) {
            composer.startReplaceGroup(2062090270)
            Composables.Surface(null, composer.consume(Composables.LocalShapes).small,
                    Composables.colorScheme(composer).surface.value.toLong(), 0L,
                    Composables.rememberComposableLambda(-695226739, stationBadge(station, 6.toByte()), composer), composer, 12582912, 121)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(2062521759)
            composer.endReplaceGroup()
        }
        // Shifting by 18 moves onLongClick's slot from bits 19-21 down to bits 1-3, so
        // ListenButton receives that parameter's change state in its first slot.
        Composables.ListenButton(onLongClick, null, composer, (dirty shr 18) and 0xe)
        // favorite's slot moves from bits 7-9 to bits 1-3 and onClick's from bits 16-18 to bits
        // 4-6, and the two are combined into the flags passed to StarButton.
        Composables.StarButton(((dirty shr 6) and 0xe) or ((dirty shr 12) and 0x70), composer, onClick, null, favorite)
        // The weighted spacer takes the free width, pushing the label that follows to the end of
        // the row.
        Composables.Spacer(composer, Composables.weight(1.0f, true))
        if (updatedAt == null) {
            composer.startReplaceGroup(2062698334)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(2062698335)
            // Gives the whole seconds from updatedAt to now, and a negative difference shows as 0.
            // For example, 10:00:00 to 10:00:45 gives 45, and 10:00:45 to 10:00:00 gives 0.
            val seconds = Duration.between(updatedAt, now).seconds
            val args = arrayOf<Any>(if (seconds < 0L) 0L else seconds)
            // Resources come from the LocalResources composition local, and the clamped seconds
            // are the only format argument.
            val text = composer.consume(LocalResources)
                    .getString(R.string.updated_ago, *args)
            val textStyle = Composables.typography(composer).labelLarge
            TextComposables.Text(text, null, Composables.colorScheme(composer).onSurfaceVariant.value.toLong(), 0L, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 131066)
            composer.endReplaceGroup()
        }
        // The first endNode closes the row and the second closes the column; dropping either
        // leaves a node open in the composer.
        composer.endNode()
        composer.endNode()
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope(currentSongCardRestart(entry, station, favorite, updatedAt, now, onClick, onLongClick, changed))
    }
}

/**
 * Lays out a row with a 56 dp cover, a weighted column holding the title and artists, and the
 * listen and star buttons. The four parameter slots sit at 2/4, 16/32, 128/256 and 1024/2048.
 * 0x493 keeps bit 0 and each lower flag, and those lower flags alone sum to 1170.
 */
fun HistoryRow(entry: PlayedSong, favorite: Boolean, onClick: () -> Unit, onLongClick: () -> Unit, composer: Composer, changed: Int) {
    composer.startRestartGroup(-1265618105)
    val dirty = changed or (if (composer.changedInstance(entry)) 4 else 2) or (if (composer.changed(favorite)) 32 else 16) or
            (if (composer.changedInstance(onClick)) 256 else 128) or (if (composer.changedInstance(onLongClick)) 2048 else 1024)
    if (composer.shouldExecute((dirty and 0x493) != 1170, dirty and 1)) {
        val rowModifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)
        val verticalAlignment = Alignment.CenterVertically
        val rowPolicy = Composables.rowMeasurePolicy(Arrangement.spacedBy(12.dp), verticalAlignment, composer, 54)
        val keyHash = composer.compositeKeyHashCode.hashCode()
        val localMap = composer.currentCompositionLocalMap
        val materialized = ComposeNodes.materializeModifier(composer, rowModifier)
        val factory = ComposeNodes.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setMeasurePolicy = ComposeNodes.SetMeasurePolicy
        ComposeNodes.set(composer, setMeasurePolicy, rowPolicy)
        val setLocalMap = ComposeNodes.SetResolvedCompositionLocals
        ComposeNodes.set(composer, setLocalMap, localMap)
        val setKeyHash = ComposeNodes.SetCompositeKeyHash
        if (composer.inserting || !areEqual(composer.rememberedValue(), keyHash)) {
            ComposeNodes.rememberAndApply(keyHash, composer, keyHash, setKeyHash)
        }
        val setModifier = ComposeNodes.SetModifier
        ComposeNodes.set(composer, setModifier, materialized)
        val medium = entry.artMedium
        // The medium art is preferred, with the small art used when it is null.
        Composables.CoverImage(medium ?: entry.artSmall, Modifier.size(56.dp), entry.title, composer, 48)
        val weight = Composables.weight(1.0f, true)
        val columnPolicy = Composables.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
        val columnKeyHash = composer.compositeKeyHashCode.hashCode()
        val columnLocalMap = composer.currentCompositionLocalMap
        // The weight modifier lets the text column take the width left over after the cover and
        // the buttons.
        val columnMaterialized = ComposeNodes.materializeModifier(composer, weight)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        ComposeNodes.set(composer, setMeasurePolicy, columnPolicy)
        ComposeNodes.set(composer, setLocalMap, columnLocalMap)
        if (composer.inserting || !areEqual(composer.rememberedValue(), columnKeyHash)) {
            ComposeNodes.rememberAndApply(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        ComposeNodes.set(composer, setModifier, columnMaterialized)
        val name = entry.title
        val typographyLocal = Composables.LocalTypography
        // LocalTypography is consumed again below for the artists' style, giving titleMedium here
        // and bodyMedium there.
        TextComposables.Text(name, null, 0L, 0L, 0L, null, 0L, 2, false, 1, 0, composer.consume(typographyLocal).titleMedium, composer, 0,
                24960, 110590)
        val details = entry.artists.joinToString(", ")
        val detailsStyle = composer.consume(typographyLocal).bodyMedium
        TextComposables.Text(details, null, composer.consume(Composables.LocalColorScheme).onSurfaceVariant.value.toLong(), 0L, 0L, null, 0L, 2, false, 1, 0, detailsStyle, composer, 0,
                24960, 110586)
        // The column is closed before the buttons, so the buttons become siblings in the row
        // rather than children of the column.
        composer.endNode()
        // onLongClick's slot moves from bits 10-12 to bits 1-3 for ListenButton.
        Composables.ListenButton(onLongClick, null, composer, (dirty shr 9) and 0xe)
        // A single shift by 3 moves favorite's slot (bits 4-6) to bits 1-3 and onClick's (bits
        // 7-9) to bits 4-6; 0x7e keeps both and drops bit 0.
        Composables.StarButton((dirty shr 3) and 0x7e, composer, onClick, null, favorite)
        composer.endNode()
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope(historyRowRestart(entry, favorite, onClick, onLongClick, changed))
    }
}

/**
 * Combines the selected station id, the station list, the favourite ids and the selected station's
 * plays into one pull-to-refresh screen. It uses the same four-slot dirty layout as HistoryRow.
 * Every remembered value and changed check is read from the slot table in a fixed order, so
 * adding, removing or reordering one of them shifts every later slot.
 */
fun NowPlayingPanel(stationSource: StationRepository, playsSource: StationRepository, onClick: () -> Unit,
        modifier: Modifier, composer: Composer, changed: Int) {
    composer.startRestartGroup(-670490866)
    val dirty = changed or (if (composer.changed(stationSource)) 4 else 2) or (if (composer.changed(playsSource)) 32 else 16) or
            (if (composer.changedInstance(onClick)) 256 else 128) or (if (composer.changed(modifier)) 2048 else 1024)
    if (composer.shouldExecute((dirty and 0x493) != 1170, dirty and 1)) {
        // Until each flow emits, the selected id is null, the station list is empty and the
        // favourites are an empty set.
        val selectedId = Composables.collectAsState(stationSource.selectedStation, null, composer, 48)
        val stationsFlow = stationSource.stationsFlow()
        val noItems = emptyList<PlayedSong>()
        val stations = Composables.collectAsState(stationsFlow, noItems, composer, 48)
        val favorites = Composables.collectAsState(playsSource.favoriteTrackIds(), emptySet<String>(), composer, 48)
        // A linear search for the station whose deeplink equals the selected id; with no match or
        // an empty list, found ends as null.
        val iterator = (stations.value as List<*>).iterator()
        var found: Any?
        do {
            if (!iterator.hasNext()) {
                found = null
                break
            }
            found = iterator.next()
        } while (!areEqual((found as Station).deeplink, selectedId.value as String?))
        val station = found as Station?
        val selectionChanged = composer.changed(selectedId.value as String?)
        // The plays flow is kept in its own slot so that collectAsState keeps collecting the same
        // flow object across recompositions.
        var stationPlays = composer.rememberedValue()
        val emptySlot = Composer.Empty
        // A new plays source is built only when the check on the selected id reports true or
        // the slot still holds Composer.Empty. Otherwise the stored one is reused.
        if (selectionChanged || stationPlays === emptySlot) {
            val value = selectedId.value as String?
            if (value == null) {
                val initial = PlaysState(noItems, null, null)
                // With no selection, a single-value flow of an empty PlaysState stands in, so
                // collectAsState always receives a flow.
                stationPlays = flowOf(initial)
            } else {
                stationPlays = playsSource.playsFlow(value)
            }
            composer.updateRememberedValue(stationPlays)
        }
        // The initial empty PlaysState is shown until the remembered flow emits its first value.
        val playsState = Composables.collectAsState(stationPlays as Flow<*>, PlaysState(noItems, null, null), composer, 64)
        // The first play goes to the head card and the rest to the list; with no plays, first is
        // null and rest is empty.
        val first = (playsState.value as PlaysState).plays.firstOrNull()
        val rest = (playsState.value as PlaysState).plays.drop(1)
        val listState = Composables.rememberLazyListState(composer)
        val firstId = if (first != null) first.id else null
        // `or` is used instead of `||`, so both changed checks run on every pass and each consumes
        // its slot.
        val keysChanged = composer.changedInstance(first) or composer.changed(listState)
        var scrollEffect = composer.rememberedValue()
        if (keysChanged || scrollEffect === emptySlot) {
            // The scroll effect is rebuilt when the first play or the list state changes.
            scrollEffect = scrollToTopEffect(first, listState, null, 22.toByte())
            composer.updateRememberedValue(scrollEffect)
        }
        // Keyed on firstId, the effect restarts only when the id of the first play changes.
        Composables.LaunchedEffect(composer, scrollEffect as Function2<Any?, Any?, Any?>, firstId)
        var scopeSlot = composer.rememberedValue()
        // The coroutine scope is created once and then kept for the life of this composition, so
        // every refresh launches in the same scope.
        if (scopeSlot === emptySlot) {
            scopeSlot = Composables.compositionCoroutineScope(composer)
            composer.updateRememberedValue(scopeSlot)
        }
        val coroutineScope = scopeSlot as CoroutineScope
        val context = composer.consume(LocalContext)
        var refreshingSlot = composer.rememberedValue()
        if (refreshingSlot === emptySlot) {
            // isRefreshing starts false; its value is read for PullToRefreshBox and the state
            // object itself is handed to refreshPlays.
            refreshingSlot = mutableStateOf(false)
            composer.updateRememberedValue(refreshingSlot)
        }
        val isRefreshing = refreshingSlot as MutableState<Boolean>
        var lastUpdateSlot = composer.rememberedValue()
        if (lastUpdateSlot === emptySlot) {
            // lastUpdate starts at the time of the first composition and is handed to
            // clockTickEffect and the content lambda.
            lastUpdateSlot = mutableStateOf(Instant.now())
            composer.updateRememberedValue(lastUpdateSlot)
        }
        val lastUpdate = lastUpdateSlot as MutableState<Instant>
        var tickEffect = composer.rememberedValue()
        if (tickEffect === emptySlot) {
            tickEffect = clockTickEffect(23.toByte(), null, lastUpdate)
            composer.updateRememberedValue(tickEffect)
        }
        // Keyed on Unit, the tick effect launches once and is not restarted by later
        // recompositions.
        Composables.LaunchedEffect(composer, tickEffect as Function2<Any?, Any?, Any?>, Unit)
        val refreshing = isRefreshing.value
        // True when playsSource's slot reads exactly 32, that is, its check returned true and
        // changed added no other bit in that slot.
        val refreshChanged = composer.changed(selectedId) or composer.changedInstance(coroutineScope) or ((dirty and 0x70) == 32)
        // The refresh callback is rebuilt when the selectedId state object, the scope or
        // playsSource changed, and reused otherwise.
        var onRefresh = composer.rememberedValue()
        if (refreshChanged || onRefresh === emptySlot) {
            onRefresh = refreshPlays(coroutineScope, selectedId, playsSource, isRefreshing)
            composer.updateRememberedValue(onRefresh)
        }
        // fillMaxSize is added to the caller's modifier; the content lambda is remembered under a
        // fixed key and receives every collected state.
        Composables.PullToRefreshBox(refreshing, onRefresh as () -> Unit, modifier.fillMaxSize(), null, null,
                null,
                Composables.rememberComposableLambda(-943271704, NowPlayingRefreshContent(onClick, selectedId, first, station, coroutineScope, playsSource, context,
                        listState, rest, favorites, playsState, lastUpdate), composer),
                composer, 1572864)
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope(nowPlayingPanelRestart(stationSource, playsSource, onClick, modifier, changed))
    }
}

/**
 * Shows a centred column with the pick-station title, a hint and a button that calls onClick.
 * onClick's change state sits in bits 1-2 of dirty.
 */
fun StationPickerPrompt(onClick: () -> Unit, modifier: Modifier, composer: Composer, changed: Int) {
    composer.startRestartGroup(339795107)
    val dirty = changed or (if (composer.changedInstance(onClick)) 4 else 2)
    if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
        val padded = modifier.padding(horizontal = 32.dp)
        val columnPolicy = Composables.columnMeasurePolicy(Arrangement.Center, Alignment.CenterHorizontally, composer, 54)
        val keyHash = composer.compositeKeyHashCode.hashCode()
        val localMap = composer.currentCompositionLocalMap
        val materialized = ComposeNodes.materializeModifier(composer, padded)
        val factory = ComposeNodes.Constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        ComposeNodes.set(composer, ComposeNodes.SetMeasurePolicy, columnPolicy)
        ComposeNodes.set(composer, ComposeNodes.SetResolvedCompositionLocals, localMap)
        val setKeyHash = ComposeNodes.SetCompositeKeyHash
        if (composer.inserting || !areEqual(composer.rememberedValue(), keyHash)) {
            ComposeNodes.rememberAndApply(keyHash, composer, keyHash, setKeyHash)
        }
        ComposeNodes.set(composer, ComposeNodes.SetModifier, materialized)
        // Both strings are loaded from resources; the title and the hint read typography and
        // colours from the same two locals.
        val title: String = ResourceUtils.stringResource(R.string.pick_station, composer)
        val typographyLocal = Composables.LocalTypography
        val titleStyle = composer.consume(typographyLocal).headlineMedium
        val colorsLocal = Composables.LocalColorScheme
        TextComposables.Text(title, null, composer.consume(colorsLocal).onBackground.value.toLong(), 0L, 0L, TextAlign.Center, 0L, 0, false, 0, 0, titleStyle, composer, 0,
                0, 130042)
        val hint: String = ResourceUtils.stringResource(R.string.pick_station_hint, composer)
        val hintStyle = composer.consume(typographyLocal).bodyLarge
        val hintColor = composer.consume(colorsLocal).onSurfaceVariant.value.toLong()
        val base = Modifier
        TextComposables.Text(hint, base.padding(top = 12.dp), hintColor, 0L, 0L, TextAlign.Center, 0L, 0,
                false, 0, 0, hintStyle, composer, 48, 0, 130040)
        // `dirty and 0xe` passes onClick's slot through unchanged as the button's first slot.
        Composables.Button(onClick, base.padding(top = 16.dp), false, null, null, null,
                Composables.StationsButtonText, composer, (dirty and 0xe) or 0x30000030, 508)
        // A single endNode closes the column that holds the title, hint and button.
        composer.endNode()
    } else {
        composer.skipToGroupEnd()
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope(stationPickerPromptRestart(onClick, modifier, changed))
    }
}

/**
 * Looks for a method named serializer declared on target's own class that takes as many
 * KSerializer parameters as were passed, and calls it reflectively. getDeclaredMethod does not
 * search superclasses, so an inherited method counts as absent and gives null.
 */
fun invokeSerializerGetter(target: Any, vararg serializers: KSerializer<*>): KSerializer<*>? {
    try {
        val types = Array<Class<*>>(serializers.size) { KSerializer::class.java }
        val result = target.javaClass.getDeclaredMethod("serializer", *types).invoke(target, *serializers)
        // A result that is not a KSerializer, including null, falls through to the final return
        // null.
        if (result is KSerializer<*>) {
            return result
        }
    } catch (e: NoSuchMethodException) {
        // no generated serializer getter on this object
    } catch (e: InvocationTargetException) {
        // An exception thrown inside the method is rewrapped with the cause's message, or the
        // original message when the cause has none. When there is no cause at all, the original
        // exception is rethrown.
        val cause = e.cause ?: throw e
        throw InvocationTargetException(cause, cause.message ?: e.message)
    }
    return null
}

/** The lazy value of [mode]: synchronized, safe publication or unsafe. */
fun <T> createDecoderFor(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = lazy(mode, initializer)

/**
 * lazy without a mode uses LazyThreadSafetyMode.SYNCHRONIZED, so the initializer runs at most
 * once, even under concurrent first access.
 */
fun <T> createSynchronizedLazy(initializer: () -> T): Lazy<T> = lazy(initializer)

/**
 * Packs four values of 15 bits each at bits 0, 15, 30 and 45, and sets bit 63 through
 * Long.MIN_VALUE; bits 60-62 stay clear. Higher bits are dropped, so 32768 becomes 0 and -1
 * becomes 32767. For example, first 1 and second 2 with the rest 0 give 65537 plus the sign bit.
 */
fun packDimensions(first: Int, second: Int, third: Int, fourth: Int): Long =
        ((second and 0x7fff).toLong() shl 15) or (first and 0x7fff).toLong() or
                ((third and 0x7fff).toLong() shl 30) or ((fourth and 0x7fff).toLong() shl 45) or Long.MIN_VALUE

/**
 * Reads the characters at index and index + 1 as two decimal digits, so index 2 of "2024" gives 2
 * * 10 + 4 = 24. Non-digit characters are not checked, and an index + 1 past the end throws
 * StringIndexOutOfBoundsException.
 */
fun twoDigitsAt(index: Int, s: String): Int {
    val tens = (s[index] - '0') * 10
    return s[index + 1] - '0' + tens
}

/** Drops every stack frame up to and including the last one of [className]. */
fun sanitizeStackTrace(e: RuntimeException, className: String) {
    // The scan covers the whole trace, so last ends at the final matching frame rather than the
    // first one.
    val stackTrace = e.stackTrace
    val length = stackTrace.size
    var last = -1
    for (index in 0 until length) {
        if (className == stackTrace[index].className) {
            last = index
        }
    }
    // Moves past the match. When no frame matches, last goes from -1 to 0 and the full trace is
    // kept.
    last++
    e.stackTrace = Arrays.copyOfRange(stackTrace, last, length)
}

/**
 * Always throws. lookupClass gives the class that holds this function, so frames up to its last
 * one are stripped and the trace starts at the code that called in.
 */
fun throwUninitialized(propertyName: String) {
    val message = "lateinit property $propertyName has not been initialized"
    val exception = UninitializedPropertyAccessException(message)
    sanitizeStackTrace(exception, MethodHandles.lookup().lookupClass().name)
    throw exception
}

fun <T> toUnmodifiableList(list: List<T>): List<T> {
    val size = list.size
    // Zero elements return the shared empty list and one element returns a singletonList. Larger lists
    // are copied first, so later changes to the input do not show through.
    if (size != 0) {
        if (size != 1) {
            return Collections.unmodifiableList(ArrayList(list))
        }
        return Collections.singletonList(list.single())
    }
    return emptyList()
}

/**
 * Follows the same shape as toUnmodifiableList. An empty map gives the shared empty map and one
 * entry gives a singletonMap. A larger map is copied into a LinkedHashMap, which keeps the input's
 * iteration order, and then wrapped read-only.
 */
fun immutableMapCopy(map: Map<*, *>): Map<*, *> {
    val size = map.size
    if (size != 0) {
        if (size != 1) {
            return Collections.unmodifiableMap(LinkedHashMap(map))
        }
        val entry = map.entries.first()
        return Collections.singletonMap(entry.key, entry.value)
    }
    return emptyMap<Any?, Any?>()
}

/**
 * Rounds to one decimal by scaling by 10, truncating, and adding 1 when the dropped fraction is at
 * least 0.5, so 1.26 becomes 12.6, then 12 + 1, then 1.3. NaN and the infinities return their
 * names before any scaling.
 */
fun formatOneDecimal(value: Float): String {
    if (value.isNaN()) {
        return "NaN"
    }
    if (value.isInfinite()) {
        if (value < 0.0f) {
            return "-Infinity"
        }
        return "Infinity"
    }
    // max(1, 0) is always 1, so decimals is 1 and factor is 10.
    val decimals = Math.max(1, 0)
    val factor = Math.pow(10.0, decimals.toDouble()).toFloat()
    val scaled = value * factor
    // toInt truncates toward zero, so for a negative value the fraction is negative and never adds
    // 1. For example, -1.26 becomes -12.6, then -12, then -1.2.
    val truncated = scaled.toInt()
    val rounded = (if (scaled - truncated >= 0.5f) truncated + 1 else truncated) / factor
    if (decimals > 0) {
        return rounded.toString()
    }
    return rounded.toInt().toString()
}

/**
 * Turns a token code into a readable name for error messages; any code not listed reads "valid
 * token".
 */
fun tokenDescription(token: Byte): String = when (token.toInt()) {
    1 -> "quotation mark '\"'"
    2 -> "string escape sequence '\\'"
    4 -> "comma ','"
    5 -> "colon ':'"
    6 -> "start of the object '{'"
    7 -> "end of the object '}'"
    8 -> "start of the array '['"
    9 -> "end of the array ']'"
    10 -> "end of the input"
    127 -> "invalid token"
    else -> "valid token"
}

/**
 * A longer string is cut to maxLength characters and gets "..." added, so the result is maxLength
 * + 3 long; maxLength 3 turns "abcdef" into "abc...". A negative maxLength throws, because
 * subSequence rejects a negative end.
 */
fun truncate(maxLength: Int, s: String): String {
    if (s.length <= maxLength) {
        return s.toString()
    }
    return s.subSequence(0, maxLength).toString() + "..."
}

fun verticalScroll(modifier: Modifier, state: ScrollState): Modifier = modifier.verticalScroll(state)

/** Returns the station [offset] places after the one with [currentId], wrapping around the sorted list. */
fun pickCyclic(stations: List<Station>, currentId: String?, offset: Int): Station? {
    // sortedBy is stable, so stations with the same number keep their input order.
    val sorted = stations.sortedBy { it.number }
    if (sorted.isEmpty()) {
        return null
    }
    val iterator = sorted.iterator()
    val fallback = 0
    var index = 0
    // index ends at the position of currentId in the sorted list, or -1 when no deeplink equals
    // it.
    while (true) {
        if (!iterator.hasNext()) {
            index = -1
            break
        }
        if (areEqual(iterator.next().deeplink, currentId)) {
            break
        }
        index++
    }
    // A missing current id counts as position 0, so offset 1 then picks the second station.
    val target = (if (index >= 0) index else fallback) + offset
    val size = sorted.size
    // Worked example with size 5, index 0 and offset -1: target is -1 and remainder is -1. The
    // mask adds size only when remainder is nonzero and its sign differs from size's, giving -1 +
    // 5 = 4, the last station. A remainder of 2 gets nothing added.
    val remainder = target % size
    // floor modulo
    return sorted[remainder + (size and (((remainder xor size) and (-remainder or remainder)) shr 31))]
}

/**
 * Null-safe equality: two nulls are equal, null never equals a non-null value, and otherwise
 * first's equals decides.
 */
fun areEqual(first: Any?, second: Any?): Boolean {
    if (first == null) {
        return second == null
    }
    return first.equals(second)
}

/** Area of the triangle given as x1, y1, x2, y2, x3, y3. */
fun triangleArea(points: FloatArray): Float {
    // Fewer than six values give 0, and any values after the sixth are ignored.
    if (points.size < 6) {
        return 0.0f
    }
    val x1 = points[0]
    val y1 = points[1]
    val x2 = points[2]
    val y2 = points[3]
    val x3 = points[4]
    val y3 = points[5]
    // The shoelace formula gives half the signed cross product; its sign depends on the winding
    // order, hence the absolute value below. For (0,0), (4,0), (0,3), only x2 * y3 = 12 is
    // nonzero, giving 6.
    val area = (x2 * y3 + (y1 * x3 + x1 * y2) - y2 * x3 - y1 * x2 - x1 * y3) * 0.5f
    if (area < 0.0f) {
        return -area
    }
    return area
}

/**
 * Rounds up to the next whole number, so 2.1 gives 3 and -2.1 gives -2. NaN gives 0 through
 * Math.round, and values beyond the Int range saturate.
 */
fun ceilToInt(value: Float): Int = Math.round(Math.ceil(value.toDouble()).toFloat())

/**
 * Returns -1, 0 or 1 by order, the same results as Integer.compare.
 */
fun compareInts(first: Int, second: Int): Int {
    if (first < second) {
        return -1
    }
    if (first == second) {
        return 0
    }
    return 1
}

/**
 * The Long counterpart of compareInts, with the same -1, 0 and 1 results.
 */
fun compareLongs(first: Long, second: Long): Int {
    if (first < second) {
        return -1
    }
    if (first == second) {
        return 0
    }
    return 1
}

fun logDebug(tag: String, format: String, arg: Any?) {
    val fullTag = "TRuntime." + tag
    // The message is formatted only when the tag is loggable. The prefix takes
    // 9 characters, so tag must stay within 14 to keep the full tag inside the 23-character limit
    // isLoggable enforces on older Android releases.
    if (Log.isLoggable(fullTag, Log.DEBUG)) {
        Log.d(fullTag, String.format(format, arg))
    }
}

/**
 * Uses the same TRuntime. prefix and tag-length rule as logDebug; nothing is logged when the tag
 * is not loggable at ERROR.
 */
fun logError(tag: String, message: String, e: Exception) {
    val fullTag = "TRuntime." + tag
    if (Log.isLoggable(fullTag, Log.ERROR)) {
        Log.e(fullTag, message, e)
    }
}

/** Sorts the stations and puts those whose id is in [favoriteIds] first. */
fun partitionBySelection(stations: List<Station>, favoriteIds: Set<String>, alternateOrder: Boolean): List<Station> {
    // With alternateOrder the stations are sorted by name, otherwise by number; both sorts are
    // stable.
    val sorted = if (alternateOrder) stations.sortedBy { it.name } else stations.sortedBy { it.number }
    val favorites = ArrayList<Station>()
    // Two passes over the same sorted list keep the sort order inside both groups, so the
    // favourites and the rest each stay sorted.
    for (station in sorted) {
        if (favoriteIds.contains(station.deeplink)) {
            favorites.add(station)
        }
    }
    val others = ArrayList<Station>()
    for (station in sorted) {
        if (!favoriteIds.contains(station.deeplink)) {
            others.add(station)
        }
    }
    return favorites + others
}

/**
 * A value below 10 gets a '0' in builder before the value itself is appended to target. When both
 * arguments are the same builder, 7 becomes "07" and 12 stays "12".
 */
fun appendTwoDigits(builder: StringBuilder, target: StringBuilder, value: Int) {
    if (value < 10) {
        builder.append('0')
    }
    target.append(value)
}
