/*
 * Lets Java build a layout node by hand, the way Compose's Layout does. Constructor creates the
 * node, and the setter functions then push the modifier, composition locals, measure policy and
 * key hash into it. set applies a setter only when the node is first inserted or when the value
 * has changed, while rememberAndApply applies on every call. Both keep the last value in the
 * composer's remembered slot, so each call must land on the same slot across recompositions.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The steps of building a layout node by hand: ComposeUiNode's constructor and setters and
 * materializeModifier, which the library keeps internal to Kotlin code, and the steps of its Updater.
 */
public final class ComposeNodes {
    public static final Function0<ComposeUiNode> Constructor = ComposeUiNode.Companion.getConstructor();
    public static final Function2<ComposeUiNode, Modifier, Unit> SetModifier = ComposeUiNode.Companion.getSetModifier();
    public static final Function2<ComposeUiNode, CompositionLocalMap, Unit> SetResolvedCompositionLocals =
            ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2<ComposeUiNode, MeasurePolicy, Unit> SetMeasurePolicy =
            ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2<ComposeUiNode, Integer, Unit> SetCompositeKeyHash =
            ComposeUiNode.Companion.getSetCompositeKeyHash();

    public static Modifier materializeModifier(Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }

    /** Updater.set: hands value to the node when inserting or when it differs from the remembered one. */
    public static void set(Composer composer, Function2 setter, Object value) {
        // There is nothing remembered to compare on insert; after that, Objects.equals keeps an
        // unchanged value from reaching the node again.
        if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, setter);
        }
    }

    /** Remembers the node's composite key hash and hands it to the node. */
    public static void rememberAndApply(int hash, Composer composer, int value, Function2 setter) {
        // No comparison here: hash is stored and value is handed to the setter on every call.
        composer.updateRememberedValue(hash);
        composer.apply(value, setter);
    }
}
