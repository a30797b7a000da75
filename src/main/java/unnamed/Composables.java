/*
 * Java-callable wrappers around Compose and Material3 calls, for UI code that drives the Composer
 * by hand. Each wrapper takes the composer as a plain argument and forwards to the library's
 * compiled entry point. Most pass 0 as the changed flags, which makes the callee compare its
 * arguments itself instead of trusting the caller's bits. Calls whose real signature uses inline
 * classes go on to the Kotlin bridges, which take Color bits and plain objects instead. Static
 * fields expose the theme locals, a Box measure policy and a prebuilt button label, so callers can
 * reuse them without composing anything.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.LazyListStateKt;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.CheckboxColors;
import androidx.compose.material3.CheckboxKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.OutlinedTextFieldKt;
import androidx.compose.material3.Shapes;
import androidx.compose.material3.ShapesKt;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.material3.pulltorefresh.PullToRefreshKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.input.VisualTransformation;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.Flow;

/**
 * Compose calls for the UI code that drives the composer by hand: Kotlin code outside a @Composable
 * function cannot call a composable, and Java cannot call one whose JVM name is mangled (those go
 * through the Kotlin bridges in ComposeBridges.kt and OrbitComposeBridges.kt). A mask is the real
 * function's own default mask.
 */
public final class Composables {
    /** Material3's theme locals, which the library keeps internal. */
    public static final ProvidableCompositionLocal<ColorScheme> LocalColorScheme = ColorSchemeKt.getLocalColorScheme();
    public static final ProvidableCompositionLocal<Typography> LocalTypography = TypographyKt.getLocalTypography();
    public static final ProvidableCompositionLocal<Shapes> LocalShapes = ShapesKt.getLocalShapes();

    /** The station picker prompt's button label, as Kotlin code outside a composable can pass it. */
    public static final Function3<RowScope, Composer, Integer, Unit> StationsButtonText =
            ComposeBridgesKt.getStationsButtonText();

    /** The measure policy of a Box with its content at the top start. */
    public static final MeasurePolicy boxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);

    /** The weight modifier of Row and Column. */
    public static Modifier weight(float weight, boolean fill) {
        // Starts from the empty Modifier, so the result holds only the weight; callers must chain
        // it onto their other modifiers themselves.
        return RowScopeInstance.INSTANCE.weight(Modifier.Companion, weight, fill);
    }

    public static MeasurePolicy rowMeasurePolicy(Arrangement.Horizontal arrangement, Alignment.Vertical alignment,
            Composer composer, int changed) {
        // The caller's changed flags are dropped and 0 is passed, so the library compares the
        // arrangement and alignment itself.
        return RowKt.rowMeasurePolicy(arrangement, alignment, composer, 0);
    }

    public static MeasurePolicy columnMeasurePolicy(Arrangement.Vertical arrangement, Alignment.Horizontal alignment,
            Composer composer, int changed) {
        // As in rowMeasurePolicy, the caller's changed bits are replaced by 0.
        return ColumnKt.columnMeasurePolicy(arrangement, alignment, composer, 0);
    }

    public static ColorScheme colorScheme(Composer composer) {
        // Reads the scheme from the composition currently running on this composer, so it must be
        // called during composition.
        return MaterialTheme.INSTANCE.getColorScheme(composer, 0);
    }

    public static Typography typography(Composer composer) {
        // Same as colorScheme, for the current typography.
        return MaterialTheme.INSTANCE.getTypography(composer, 0);
    }

    public static <T> State<T> collectAsState(Flow<? extends T> flow, T initial, Composer composer, int changed) {
        // The flow is collected with an empty extra context; the returned State holds initial
        // until the flow emits its first value.
        return SnapshotStateKt.collectAsState(flow, initial, EmptyCoroutineContext.INSTANCE, composer, 0, 0);
    }

    public static ComposableLambda rememberComposableLambda(int key, Object block, Composer composer) {
        // tracked is true, so the lambda takes part in recomposition tracking; key identifies its
        // remembered group and must stay the same for one call site.
        return ComposableLambdaKt.rememberComposableLambda(key, true, block, composer, 0);
    }

    /** rememberLazyListState() with its defaults. */
    public static LazyListState rememberLazyListState(Composer composer) {
        return LazyListStateKt.rememberLazyListState(0, 0, composer, 0, 3);
    }

    public static void LaunchedEffect(Composer composer, Function2 block, Object key) {
        // The key goes last here but first to the library; a change of key cancels the running
        // block and starts it again.
        EffectsKt.LaunchedEffect(key, block, composer, 0);
    }

    /** The scope rememberCoroutineScope remembers: cancelled when it leaves the composition. */
    public static CoroutineScope compositionCoroutineScope(Composer composer) {
        return EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composer);
    }

    public static void Spacer(Composer composer, Modifier modifier) {
        // Only the modifier sizes the spacer; nothing else is passed.
        SpacerKt.Spacer(modifier, composer, 0);
    }

    public static void Button(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors,
            ButtonElevation elevation, Function3 content, Composer composer, int changed, int mask) {
        // The three nulls fill border, content padding and interaction source, and the caller's
        // mask is forwarded as is, so it must mark those slots as defaulted.
        ButtonKt.Button(onClick, modifier, enabled, shape, colors, elevation, null, null, null, content, composer, 0, mask);
    }

    /** A Checkbox showing checked; modifier, enabled, colours and interaction source at their defaults. */
    public static void Checkbox(boolean checked, Function1 onCheckedChange, boolean enabled, CheckboxColors colors,
            Composer composer, int changed) {
        // Modifier and interaction source go in as null, and a fixed mask is passed in place of
        // one from the caller.
        CheckboxKt.Checkbox(checked, onCheckedChange, null, enabled, colors, null, composer, 0, 60);
    }

    /** OutlinedTextField (String); the slots its mask skips may be null. */
    public static void OutlinedTextField(String value, Function1 onValueChange, Modifier modifier, boolean readOnly,
            Function2 label, Function2 placeholder, Function2 suffix, Function2 supportingText,
            VisualTransformation visualTransformation, KeyboardOptions keyboardOptions, KeyboardActions keyboardActions,
            boolean singleLine, int maxLines, int minLines, MutableInteractionSource interactionSource,
            TextFieldColors colors, Composer composer, int changed, int changed1, int mask) {
        // enabled is fixed to true and isError to false; text style, leading and trailing icons,
        // prefix and shape go in as null, so the forwarded mask must mark those as defaulted.
        OutlinedTextFieldKt.OutlinedTextField(value, onValueChange, modifier, true, readOnly, null, label, placeholder,
                null, null, null, suffix, supportingText, false, visualTransformation, keyboardOptions, keyboardActions,
                singleLine, maxLines, minLines, interactionSource, null, colors, composer, 0, 0, 0, mask);
    }

    /** OutlinedTextFieldDefaults.colors with the given cursor and focused border colours. */
    public static TextFieldColors outlinedTextFieldColors(long cursorColor, long focusedBorderColor, Composer composer) {
        // Goes through the Kotlin bridge because OutlinedTextFieldDefaults.colors takes Color, an
        // inline class that Java cannot build.
        return ComposeBridgesKt.FieldColors(cursorColor, focusedBorderColor, composer, 0);
    }

    /** PullToRefreshBox with the default state, alignment and indicator. */
    public static void PullToRefreshBox(boolean refreshing, Function0 onRefresh, Modifier modifier, Object state,
            Object alignment, Object indicator, Function3 content, Composer composer, int changed) {
        // Unlike the other wrappers, this one passes the caller's changed flags through.
        PullToRefreshKt.PullToRefreshBox(refreshing, onRefresh, modifier, null, null, null, content, composer, changed, 56);
    }

    /** Surface(shape, color) { content }; the other arguments are the defaults. */
    public static void Surface(Modifier modifier, Shape shape, long color, long contentColor, Function2 content,
            Composer composer, int changed, int defaults) {
        // Goes through ColorSurface because Surface takes Color, which Java cannot pass; only the
        // shape, colour and content reach it.
        OrbitComposeBridgesKt.ColorSurface(shape, color, content, composer, 0);
    }

    /** The cover image of a song: Coil's AsyncImage. */
    public static void CoverImage(Object model, Modifier modifier, String description, Composer composer, int changed) {
        // The changed flags pass through to the bridge unchanged.
        OrbitComposeBridgesKt.CoverImage(model, modifier, description, composer, changed);
    }

    /** The "Listen on YouTube Music" icon button. */
    public static void ListenButton(Function0 onClick, Modifier modifier, Composer composer, int changed) {
        // Routes to the bridge's ListenButton, which draws its icon from ComposeSwitchLambda(18).
        ComposeBridgesKt.ListenButton(onClick, modifier, composer, 0);
    }

    /** The star / unstar icon button. */
    public static void StarButton(int changed, Composer composer, Function0 onClick, Modifier modifier, boolean favorite) {
        // Mind the order: changed and composer come first here but are passed last to the bridge.
        ComposeBridgesKt.StarButton(onClick, modifier, favorite, composer, 0);
    }
}
