package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.material3.OutlinedTextFieldKt;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.input.VisualTransformation;

import java.util.Objects;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Layout-node steps and OutlinedTextField under the names the app's code calls. */
public final class ek {
    public static Modifier B(Composer composer, Modifier modifier) {
        return ComposedModifierKt.materializeModifier(composer, modifier);
    }

    /** Updater.set: hands value to the node when inserting or when it differs from the remembered one. */
    public static void I(Composer composer, Function2 setter, Object value) {
        if (composer.getInserting() || !Objects.equals(composer.rememberedValue(), value)) {
            composer.updateRememberedValue(value);
            composer.apply(value, setter);
        }
    }

    /** OutlinedTextField (String); mask is its own default mask, so the skipped slots may be null. */
    public static void e(String value, Function1 onValueChange, Modifier modifier, boolean readOnly, Function2 label,
            Function2 placeholder, Function2 suffix, Function2 supportingText, VisualTransformation visualTransformation,
            KeyboardOptions keyboardOptions, KeyboardActions keyboardActions, boolean singleLine, int maxLines,
            int minLines, MutableInteractionSource interactionSource, TextFieldColors colors, Composer composer,
            int changed, int changed1, int mask) {
        OutlinedTextFieldKt.OutlinedTextField(value, onValueChange, modifier, true, readOnly, null, label, placeholder,
                null, null, null, suffix, supportingText, false, visualTransformation, keyboardOptions, keyboardActions,
                singleLine, maxLines, minLines, interactionSource, null, colors, composer, 0, 0, 0, mask);
    }
}
