@file:JvmName("OrbitComposeUtils")

package unnamed

import android.content.Context
import android.content.res.Resources
import android.util.Log
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.material3.Shapes
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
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
 * Index i holds 10^i, up to 10^9, the largest power of ten that fits in an Int.
 */
val POWERS_OF_TEN: IntArray = intArrayOf(1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000)
val DIGIT_INDICES: IntArray = intArrayOf(1, 2, 4, 5, 7, 8, 10, 11, 13, 14)
val SEPARATOR_INDICES: IntArray = intArrayOf(3, 6)
val SHORT_DIGIT_INDICES: IntArray = intArrayOf(1, 2, 4, 5, 7, 8)

fun ScaffoldBox(modifier: Modifier, content: (rt, Int) -> Any?, composer: rt, changed: Int) {
    composer.a0(-1854833411)
    val dirty = (if (composer.f(modifier)) 4 else 2) or changed
    // 0x13 keeps bits 0, 1 and 4. The second argument is false only when these equal 18: bit 0
    // clear and both lower flags set.
    if (composer.R(dirty and 1, (dirty and 0x13) != 18)) {
        var policy = composer.O()
        if (policy === gt.a) {
            policy = h6.h
            composer.j0(policy)
        }
        val measurePolicy = policy as MeasurePolicy
        val keyHash = composer.T.hashCode()
        val localMap = composer.l()
        val materialized = ek.B(composer, modifier)
        val factory = ct.b
        composer.c0()
        if (composer.S) {
            composer.k(factory)
        } else {
            composer.m0()
        }
        ek.I(composer, ct.e, measurePolicy)
        ek.I(composer, ct.d, localMap)
        val setKeyHash = ct.f
        if (composer.S || !areEqual(composer.O(), keyHash)) {
            hq1.v(keyHash, composer, keyHash, setKeyHash)
        }
        ek.I(composer, ct.c, materialized)
        content.invoke(composer, 6)
        composer.p(true)
    } else {
        composer.U()
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = mm(12.toByte(), changed, modifier, content)
    }
}

fun RouteCard(
        entry: PlayedSong,
        station: Station?,
        favorite: Boolean,
        updatedAt: Instant?,
        now: Instant?,
        onClick: () -> Unit,
        onLongClick: () -> Unit,
        composer: rt,
        changed: Int
    ) {
    composer.a0(671878429)
    // Each parameter has a three-bit slot: entry adds 4 or 2, station 32 or 16, and so on up to
    // onLongClick at 1048576 or 524288. The larger value is used when the check on that parameter
    // returns true.
    val dirty = changed or (if (composer.h(entry)) 4 else 2) or (if (composer.h(station)) 32 else 16) or
            (if (composer.g(favorite)) 256 else 128) or (if (composer.h(updatedAt)) 2048 else 1024) or
            (if (composer.h(now)) 16384 else 8192) or (if (composer.h(onClick)) 131072 else 65536) or
            (if (composer.h(onLongClick)) 1048576 else 524288)
    // 0x92493 keeps bit 0 and the lower flag of every slot. The second argument is false only when
    // bit 0 is clear and every lower flag (2, 16, 128 … 524288) is set, which together make
    // 599186.
    if (composer.R(dirty and 1, (0x92493 and dirty) != 599186)) {
        val fillWidth = androidx.compose.foundation.layout.c.a
        val padded = androidx.compose.foundation.layout.b.g(fillWidth, 24.0f, 8.0f)
        val horizontalAlignment = nj0.s
        val columnPolicy = pq.a(qv0.g, horizontalAlignment, composer, 48)
        val keyHash = composer.T.hashCode()
        val localMap = composer.l()
        val materialized = ek.B(composer, padded)
        val factory = ct.b
        composer.c0()
        if (composer.S) {
            composer.k(factory)
        } else {
            composer.m0()
        }
        val setMeasurePolicy = ct.e
        ek.I(composer, setMeasurePolicy, columnPolicy)
        val setLocalMap = ct.d
        ek.I(composer, setLocalMap, localMap)
        val setKeyHash = ct.f
        if (composer.S || !areEqual(composer.O(), keyHash)) {
            hq1.v(keyHash, composer, keyHash, setKeyHash)
        }
        val setModifier = ct.c
        ek.I(composer, setModifier, materialized)
        val large = entry.artLarge
        // Prefers imageLarge and falls back to imageMedium when it is null.
        val image = large ?: entry.artMedium
        val base = Modifier
        gk.c(image, androidx.compose.foundation.layout.c.i(base, 220.0f), entry.title, composer, 48)
        j5.d(composer, androidx.compose.foundation.layout.c.d(base, 20.0f))
        val name = entry.title
        val titleStyle = j51.x(composer).e
        qj2.b(name, fillWidth, j51.v(composer).o, 0L, 0L, TextAlign.Center, 0L, 2, false, 3, 0, titleStyle, composer, 48, 24960,
                109560)
        val details = entry.artists.joinToString(", ")
        val detailsStyle = j51.x(composer).h
        val detailsColor = j51.v(composer).s
        qj2.b(details, androidx.compose.foundation.layout.b.i(fillWidth, 0.0f, 8.0f, 0.0f, 13), detailsColor, 0L, 0L,
                TextAlign.Center, 0L, 2, false, 2, 0, detailsStyle, composer, 48, 24960, 109560)
        val rowModifier = androidx.compose.foundation.layout.b.i(fillWidth, 0.0f, 16.0f, 0.0f, 13)
        val verticalAlignment = nj0.q
        val rowPolicy = a12.a(Arrangement.spacedBy(8.dp), verticalAlignment, composer, 54)
        val rowKeyHash = composer.T.hashCode()
        val rowLocalMap = composer.l()
        val rowMaterialized = ek.B(composer, rowModifier)
        composer.c0()
        if (composer.S) {
            composer.k(factory)
        } else {
            composer.m0()
        }
        ek.I(composer, setMeasurePolicy, rowPolicy)
        ek.I(composer, setLocalMap, rowLocalMap)
        if (composer.S || !areEqual(composer.O(), rowKeyHash)) {
            hq1.v(rowKeyHash, composer, rowKeyHash, setKeyHash)
        }
        ek.I(composer, setModifier, rowMaterialized)
        if (station != null) {
            composer.Z(2062090270)
            ze2.a(null, (composer.j(e82.a) as Shapes).b, j51.v(composer).p, 0L,
                    yv2.x(-695226739, n7(station, 6.toByte()), composer), composer, 12582912, 121)
            composer.p(false)
        } else {
            composer.Z(2062521759)
            composer.p(false)
        }
        // Shifts onLongClick's flags from bits 19 and 20 down to bits 1 and 2.
        sq0.a(onLongClick, null, composer, (dirty shr 18) and 0xe)
        // Moves favorite's flags from bits 7–8 to bits 1–2, and onClick's from bits 16–17 to bits
        // 4–5.
        sq0.g(((dirty shr 6) and 0xe) or ((dirty shr 12) and 0x70), composer, onClick, null, favorite)
        j5.d(composer, h6.weight(1.0f, true))
        if (updatedAt == null) {
            composer.Z(2062698334)
            composer.p(false)
        } else {
            composer.Z(2062698335)
            val seconds = Duration.between(updatedAt, now).seconds
            // A negative gap, where updatedAt lies after now, is clamped to 0 so the text never
            // shows a negative age. For example, updatedAt 3 s after now shows 0.
            val args = arrayOf<Any>(if (seconds < 0L) 0L else seconds)
            val text = (composer.j(LocalResources) as Resources)
                    .getString(R.string.updated_ago, *args)
            val textStyle = j51.x(composer).m
            qj2.b(text, null, j51.v(composer).s, 0L, 0L, null, 0L, 0, false, 0, 0, textStyle, composer, 0, 0, 131066)
            composer.p(false)
        }
        composer.p(true)
        composer.p(true)
    } else {
        composer.U()
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = sd1(entry, station, favorite, updatedAt, now, onClick, onLongClick, changed)
    }
}

fun TrainRow(entry: PlayedSong, favorite: Boolean, onClick: () -> Unit, onLongClick: () -> Unit, composer: rt, changed: Int) {
    composer.a0(-1265618105)
    val dirty = changed or (if (composer.h(entry)) 4 else 2) or (if (composer.g(favorite)) 32 else 16) or
            (if (composer.h(onClick)) 256 else 128) or (if (composer.h(onLongClick)) 2048 else 1024)
    // 0x493 keeps bit 0 and the lower flag of the four slots. 1170 is the value with bit 0 clear
    // and all four lower flags (2, 16, 128, 1024) set.
    if (composer.R(dirty and 1, (dirty and 0x493) != 1170)) {
        val rowModifier = androidx.compose.foundation.layout.b.h(androidx.compose.foundation.layout.c.a, 0.0f, 8.0f, 1)
        val verticalAlignment = nj0.q
        val rowPolicy = a12.a(Arrangement.spacedBy(12.dp), verticalAlignment, composer, 54)
        val keyHash = composer.T.hashCode()
        val localMap = composer.l()
        val materialized = ek.B(composer, rowModifier)
        val factory = ct.b
        composer.c0()
        if (composer.S) {
            composer.k(factory)
        } else {
            composer.m0()
        }
        val setMeasurePolicy = ct.e
        ek.I(composer, setMeasurePolicy, rowPolicy)
        val setLocalMap = ct.d
        ek.I(composer, setLocalMap, localMap)
        val setKeyHash = ct.f
        if (composer.S || !areEqual(composer.O(), keyHash)) {
            hq1.v(keyHash, composer, keyHash, setKeyHash)
        }
        val setModifier = ct.c
        ek.I(composer, setModifier, materialized)
        val medium = entry.artMedium
        // Uses imageMedium, or imageSmall when that is null.
        gk.c(medium ?: entry.artSmall, androidx.compose.foundation.layout.c.i(Modifier, 56.0f), entry.title, composer, 48)
        val weight = h6.weight(1.0f, true)
        val columnPolicy = pq.a(qv0.g, nj0.r, composer, 0)
        val columnKeyHash = composer.T.hashCode()
        val columnLocalMap = composer.l()
        val columnMaterialized = ek.B(composer, weight)
        composer.c0()
        if (composer.S) {
            composer.k(factory)
        } else {
            composer.m0()
        }
        ek.I(composer, setMeasurePolicy, columnPolicy)
        ek.I(composer, setLocalMap, columnLocalMap)
        if (composer.S || !areEqual(composer.O(), columnKeyHash)) {
            hq1.v(columnKeyHash, composer, columnKeyHash, setKeyHash)
        }
        ek.I(composer, setModifier, columnMaterialized)
        val name = entry.title
        val typographyLocal = sn2.a
        qj2.b(name, null, 0L, 0L, 0L, null, 0L, 2, false, 1, 0, (composer.j(typographyLocal) as Typography).h, composer, 0,
                24960, 110590)
        val details = entry.artists.joinToString(", ")
        val detailsStyle = (composer.j(typographyLocal) as Typography).k
        qj2.b(details, null, (composer.j(iq.a) as ColorScheme).s, 0L, 0L, null, 0L, 2, false, 1, 0, detailsStyle, composer, 0,
                24960, 110586)
        composer.p(true)
        // Moves onLongClick's flags from bits 10–11 to bits 1–2.
        sq0.a(onLongClick, null, composer, (dirty shr 9) and 0xe)
        // Moves favorite's flags from bits 4–5 to bits 1–2 and onClick's from bits 7–8 to bits 4–5
        // with one shift and mask.
        sq0.g((dirty shr 3) and 0x7e, composer, onClick, null, favorite)
        composer.p(true)
    } else {
        composer.U()
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = qd1(entry, favorite, onClick, onLongClick, changed)
    }
}

fun ArrivalsPanel(stationSource: StationRepository, arrivalSource: StationRepository, onClick: () -> Unit,
        modifier: Modifier, composer: rt, changed: Int) {
    composer.a0(-670490866)
    val dirty = changed or (if (composer.f(stationSource)) 4 else 2) or (if (composer.f(arrivalSource)) 32 else 16) or
            (if (composer.h(onClick)) 256 else 128) or (if (composer.f(modifier)) 2048 else 1024)
    if (composer.R(dirty and 1, (dirty and 0x493) != 1170)) {
        val selectedId = qv0.B(stationSource.selectedStation, null, composer, 48)
        val stationsFlow = stationSource.stationsFlow()
        val noItems = emptyList<PlayedSong>()
        val stations = qv0.B(stationsFlow, noItems, composer, 48)
        val favorites = qv0.B(arrivalSource.favoriteTrackIds(), emptySet<String>(), composer, 48)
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
        val selectionChanged = composer.f(selectedId.value as String?)
        var arrivalsFlow = composer.O()
        val emptySlot = gt.a
        // A new arrivals source is built only when the check on the selected id reports true or
        // the slot still holds gt.a. Otherwise the stored one is reused.
        if (selectionChanged || arrivalsFlow === emptySlot) {
            val value = selectedId.value as String?
            if (value == null) {
                val initial = PlaysState(noItems, null, null)
                arrivalsFlow = flowOf(initial)
            } else {
                arrivalsFlow = arrivalSource.playsFlow(value)
            }
            composer.j0(arrivalsFlow)
        }
        val arrivalsState = qv0.B(arrivalsFlow as Flow<*>, PlaysState(noItems, null, null), composer, 64)
        val first = (arrivalsState.value as PlaysState).plays.firstOrNull()
        val rest = (arrivalsState.value as PlaysState).plays.drop(1)
        val listState = mz0.a(composer)
        val firstId = if (first != null) first.id else null
        val keysChanged = composer.h(first) or composer.f(listState)
        var scrollEffect = composer.O()
        if (keysChanged || scrollEffect === emptySlot) {
            scrollEffect = f(first, listState, null, 22.toByte())
            composer.j0(scrollEffect)
        }
        fn2.f(composer, scrollEffect as Function2<Any?, Any?, Any?>, firstId)
        var scopeSlot = composer.O()
        if (scopeSlot === emptySlot) {
            scopeSlot = fn2.u(composer)
            composer.j0(scopeSlot)
        }
        val coroutineScope = scopeSlot as CoroutineScope
        val context = composer.j(LocalContext) as Context
        var refreshingSlot = composer.O()
        if (refreshingSlot === emptySlot) {
            refreshingSlot = mutableStateOf(false)
            composer.j0(refreshingSlot)
        }
        val isRefreshing = refreshingSlot as MutableState<Boolean>
        var lastUpdateSlot = composer.O()
        if (lastUpdateSlot === emptySlot) {
            // Seeded with Instant.now() only on the pass that finds the slot empty; later passes
            // keep whatever the slot holds.
            lastUpdateSlot = mutableStateOf(Instant.now())
            composer.j0(lastUpdateSlot)
        }
        val lastUpdate = lastUpdateSlot as MutableState<Instant>
        var tickEffect = composer.O()
        if (tickEffect === emptySlot) {
            tickEffect = f(23.toByte(), null, lastUpdate)
            composer.j0(tickEffect)
        }
        fn2.f(composer, tickEffect as Function2<Any?, Any?, Any?>, Unit)
        val booleanValue = isRefreshing.value as Boolean
        // True when arrivalSource's slot reads exactly 32, that is, its check returned true and
        // changed added no other bit in that slot.
        val refreshChanged = composer.f(selectedId) or composer.h(coroutineScope) or ((dirty and 0x70) == 32)
        var onRefresh = composer.O()
        if (refreshChanged || onRefresh === emptySlot) {
            onRefresh = mp0(coroutineScope, selectedId, arrivalSource, isRefreshing)
            composer.j0(onRefresh)
        }
        xj1.c(booleanValue, onRefresh as () -> Unit, modifier.then(androidx.compose.foundation.layout.c.b), null, null,
                null,
                yv2.x(-943271704, rd1(onClick, selectedId, first, station, coroutineScope, arrivalSource, context,
                        listState, rest, favorites, arrivalsState, lastUpdate), composer),
                composer, 1572864)
    } else {
        composer.U()
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = ey0(stationSource, arrivalSource, onClick, modifier, changed)
    }
}

fun StationPickerPrompt(onClick: () -> Unit, modifier: Modifier, composer: rt, changed: Int) {
    composer.a0(339795107)
    val dirty = changed or (if (composer.h(onClick)) 4 else 2)
    if (composer.R(dirty and 1, (dirty and 0x13) != 18)) {
        val padded = androidx.compose.foundation.layout.b.h(modifier, 32.0f, 0.0f, 2)
        val columnPolicy = pq.a(qv0.h, nj0.s, composer, 54)
        val keyHash = composer.T.hashCode()
        val localMap = composer.l()
        val materialized = ek.B(composer, padded)
        val factory = ct.b
        composer.c0()
        if (composer.S) {
            composer.k(factory)
        } else {
            composer.m0()
        }
        ek.I(composer, ct.e, columnPolicy)
        ek.I(composer, ct.d, localMap)
        val setKeyHash = ct.f
        if (composer.S || !areEqual(composer.O(), keyHash)) {
            hq1.v(keyHash, composer, keyHash, setKeyHash)
        }
        ek.I(composer, ct.c, materialized)
        val s: String = fn2.V(R.string.pick_station, composer)
        val typographyLocal = sn2.a
        val titleStyle = (composer.j(typographyLocal) as Typography).e
        val colorsLocal = iq.a
        qj2.b(s, null, (composer.j(colorsLocal) as ColorScheme).o, 0L, 0L, TextAlign.Center, 0L, 0, false, 0, 0, titleStyle, composer, 0,
                0, 130042)
        val s1: String = fn2.V(R.string.pick_station_hint, composer)
        val hintStyle = (composer.j(typographyLocal) as Typography).j
        val hintColor = (composer.j(colorsLocal) as ColorScheme).s
        val base = Modifier
        qj2.b(s1, androidx.compose.foundation.layout.b.i(base, 0.0f, 12.0f, 0.0f, 13), hintColor, 0L, 0L, TextAlign.Center, 0L, 0,
                false, 0, 0, hintStyle, composer, 48, 0, 130040)
        g72.h(onClick, androidx.compose.foundation.layout.b.i(base, 0.0f, 16.0f, 0.0f, 13), false, null, null, null,
                mx2.a, composer, (dirty and 0xe) or 0x30000030, 508)
        composer.p(true)
    } else {
        composer.U()
    }
    val scope = composer.t()
    if (scope != null) {
        scope.d = mm(onClick, modifier, changed)
    }
}

fun invokeSerializerGetter(target: Any, vararg serializers: KSerializer<*>): KSerializer<*>? {
    try {
        // Looks for a method named serializer with one KSerializer parameter per argument.
        // getDeclaredMethod sees only methods declared on target's own class, not inherited ones.
        val types = Array<Class<*>>(serializers.size) { KSerializer::class.java }
        val result = target.javaClass.getDeclaredMethod("serializer", *types).invoke(target, *serializers)
        if (result is KSerializer<*>) {
            return result
        }
    } catch (e: NoSuchMethodException) {
        // no generated serializer getter on this object
    } catch (e: InvocationTargetException) {
        // Without a cause the original exception is rethrown. Otherwise a new
        // InvocationTargetException wraps the cause, using its message or the original one.
        val cause = e.cause ?: throw e
        throw InvocationTargetException(cause, cause.message ?: e.message)
    }
    // Null when no such method exists or it returns something other than a KSerializer.
    return null
}

/** The lazy value of [mode]: synchronized, safe publication or unsafe. */
fun <T> createDecoderFor(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = lazy(mode, initializer)

fun <T> createSynchronizedLazy(initializer: () -> T): Lazy<T> = lazy(initializer)

/**
 * Each argument keeps only its low 15 bits, placed at bits 0, 15, 30 and 45, and Long.MIN_VALUE
 * sets bit 63, so the result is always negative. For example, (1, 2, 3, 4) gives 1 + 2·2^15 +
 * 3·2^30 + 4·2^45 plus the sign bit, and an argument of 32768 is stored as 0.
 */
fun packDimensions(first: Int, second: Int, third: Int, fourth: Int): Long =
        ((second and 0x7fff).toLong() shl 15) or (first and 0x7fff).toLong() or
                ((third and 0x7fff).toLong() shl 30) or ((fourth and 0x7fff).toLong() shl 45) or Long.MIN_VALUE

fun twoDigitsAt(index: Int, s: String): Int {
    // The characters at index and index + 1 must both exist and be ASCII digits. For example, "07"
    // at index 0 gives 0·10 + 7 = 7.
    val tens = (s[index] - '0') * 10
    return s[index + 1] - '0' + tens
}

/** Drops every stack frame up to and including the last one of [className]. */
fun sanitizeStackTrace(e: RuntimeException, className: String) {
    val stackTrace = e.stackTrace
    val length = stackTrace.size
    var last = -1
    for (index in 0 until length) {
        if (className == stackTrace[index].className) {
            last = index
        }
    }
    // With no matching frame, last is -1 and becomes 0, so the trace is kept whole.
    last++
    e.stackTrace = Arrays.copyOfRange(stackTrace, last, length)
}

fun throwUninitialized(propertyName: String) {
    val message = "lateinit property $propertyName has not been initialized"
    val exception = UninitializedPropertyAccessException(message)
    // lookupClass is the class holding this function, so its frames are removed and the trace
    // starts at the caller.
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

fun immutableMapCopy(map: Map<*, *>): Map<*, *> {
    val size = map.size
    if (size != 0) {
        if (size != 1) {
            // LinkedHashMap keeps the source map's iteration order in the copy.
            return Collections.unmodifiableMap(LinkedHashMap(map))
        }
        val entry = map.entries.first()
        return Collections.singletonMap(entry.key, entry.value)
    }
    return emptyMap<Any?, Any?>()
}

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
    // decimals is always 1, so factor is 10 and the result always keeps one decimal place.
    val decimals = Math.max(1, 0)
    val factor = Math.pow(10.0, decimals.toDouble()).toFloat()
    val scaled = value * factor
    val truncated = scaled.toInt()
    // Rounds half up using the fraction left after truncating toward zero. For example, 1.26
    // scales to 12.6, truncates to 12 and rounds to 13, giving 1.3. For negatives that fraction is
    // never 0.5 or more, so -1.26 gives -1.2. Scaled values beyond Int range clamp to
    // Int.MAX_VALUE or Int.MIN_VALUE.
    val rounded = (if (scaled - truncated >= 0.5f) truncated + 1 else truncated) / factor
    if (decimals > 0) {
        return rounded.toString()
    }
    return rounded.toInt().toString()
}

/**
 * 0, 3 and every other unlisted code all read "valid token".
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

fun truncate(maxLength: Int, s: String): String {
    // A 70-character string returns its first 64 characters plus "...", 67 in all. Strings at or
    // below maxLength come back unchanged.
    if (s.length <= maxLength) {
        return s.toString()
    }
    return s.subSequence(0, maxLength).toString() + "..."
}

fun verticalScroll(modifier: Modifier, state: ScrollState): Modifier = modifier.verticalScroll(state)

/** Returns the station [offset] places after the one with [currentId], wrapping around the sorted list. */
fun pickCyclic(stations: List<Station>, currentId: String?, offset: Int): Station? {
    // Empty input returns null before any modulo, so size is never zero below.
    val sorted = stations.sortedBy { it.number }
    if (sorted.isEmpty()) {
        return null
    }
    val iterator = sorted.iterator()
    val fallback = 0
    var index = 0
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
    // When currentId is null or matches no station, counting starts from index 0, so offset 1
    // selects the second station.
    val target = (if (index >= 0) index else fallback) + offset
    val size = sorted.size
    // target is negative when offset is negative enough. For example, with size 5, index 0 and
    // offset -1 the remainder is -1, the mask below adds 5 and index 4 is selected. A zero or
    // positive remainder is used as is.
    val remainder = target % size
    // floor modulo
    return sorted[remainder + (size and (((remainder xor size) and (-remainder or remainder)) shr 31))]
}

@JvmName("equalsNullable")
fun areEqual(first: Any?, second: Any?): Boolean {
    if (first == null) {
        return second == null
    }
    // equals is called on first, so first's implementation decides; null equals only null.
    return first.equals(second)
}

/** Area of the triangle given as x1, y1, x2, y2, x3, y3. */
fun triangleArea(points: FloatArray): Float {
    // Fewer than six values give 0; values after the sixth are ignored.
    if (points.size < 6) {
        return 0.0f
    }
    val x1 = points[0]
    val y1 = points[1]
    val x2 = points[2]
    val y2 = points[3]
    val x3 = points[4]
    val y3 = points[5]
    // Half the shoelace sum, whose sign depends on vertex order, so the negative case is flipped.
    // For example, (0,0), (4,0), (0,3) gives 6.
    val area = (x2 * y3 + (y1 * x3 + x1 * y2) - y2 * x3 - y1 * x2 - x1 * y3) * 0.5f
    if (area < 0.0f) {
        return -area
    }
    return area
}

/**
 * Rounds up before converting: 2.1 gives 3 and -2.5 gives -2. NaN gives 0, and values beyond Int
 * range clamp to its limits.
 */
fun ceilToInt(value: Float): Int = Math.round(Math.ceil(value.toDouble()).toFloat())

fun compareInts(first: Int, second: Int): Int {
    if (first < second) {
        return -1
    }
    if (first == second) {
        return 0
    }
    return 1
}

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
    // 3 is Log.DEBUG, and the message is formatted only when the tag is loggable. The prefix takes
    // 9 characters, so tag must stay within 14 to keep the full tag inside the 23-character limit
    // isLoggable enforces on older Android releases.
    if (Log.isLoggable(fullTag, 3)) {
        Log.d(fullTag, String.format(format, arg))
    }
}

fun logError(tag: String, message: String, e: Exception) {
    val fullTag = "TRuntime." + tag
    // 6 is Log.ERROR.
    if (Log.isLoggable(fullTag, 6)) {
        Log.e(fullTag, message, e)
    }
}

/** Sorts the stations and puts those whose id is in [favoriteIds] first. */
fun partitionBySelection(stations: List<Station>, favoriteIds: Set<String>, alternateOrder: Boolean): List<Station> {
    val sorted = if (alternateOrder) stations.sortedBy { it.name } else stations.sortedBy { it.number }
    // Two passes over the same sorted list keep the sort order within the favorites and within the
    // rest, and duplicates stay.
    val favorites = ArrayList<Station>()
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

fun appendTwoDigits(builder: StringBuilder, target: StringBuilder, value: Int) {
    // Values below 10 get one '0' in builder before target receives the number, so 7 reads "07"
    // when both are the same builder.
    if (value < 10) {
        (builder as Appendable).append('0')
    }
    target.append(value)
}
