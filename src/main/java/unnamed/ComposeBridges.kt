/*
 * Kotlin composables with JVM-friendly parameters, called by the Java shims. Colours arrive as
 * Long bits, a text alignment as Any, and mask bits decide which arguments fall back to library
 * defaults. Each bridge turns these back into Compose types and calls the real Material3
 * composable. ListenButton and StationsButtonText draw their content through ComposeSwitchLambda
 * with fixed kinds.
 */
package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import com.gcdsoftware.orbit.R

// Composables with plain parameter types for the Java shims: the real ones take inline classes
// (Color, TextAlign, Dp ...), so their JVM names are mangled and Java cannot call them. Colours
// arrive as a Color's bits (Color.value.toLong()); a mask is the real function's own default mask.

@Composable
fun TextBridge(text: String, modifier: Modifier?, color: Long, textAlign: Any?, overflow: Int, maxLines: Int,
        style: TextStyle?, mask: Int) {
    // Colour bits are reinterpreted as ULong to rebuild the Color exactly. For example, mask 4
    // draws Color.Unspecified whatever bits arrive. Overflow becomes Ellipsis only when bit 4096
    // is clear and overflow is 2; every other case clips. A null style also falls back to
    // LocalTextStyle.
    Text(text, modifier ?: Modifier, if (mask and 4 != 0) Color.Unspecified else Color(color.toULong()),
        textAlign = if (mask and 1024 != 0) null else textAlign as TextAlign?,
        overflow = if (mask and 4096 == 0 && overflow == 2) TextOverflow.Ellipsis else TextOverflow.Clip,
        maxLines = if (mask and 16384 != 0) Int.MAX_VALUE else maxLines,
        style = if (mask and 131072 != 0 || style == null) LocalTextStyle.current else style)
}

/** Icon of [image], or of the drawable [resId] when [image] is null. */
@Composable
fun IconBridge(image: ImageVector?, resId: Int, description: String?, modifier: Modifier?, tint: Long, mask: Int) {
    // A non-null image always wins, and resId is read only when image is null; the tint bits apply
    // unless mask bit 8 is set.
    Icon(if (image != null) rememberVectorPainter(image) else painterResource(resId), description,
        modifier ?: Modifier, if (mask and 8 != 0) LocalContentColor.current else Color(tint.toULong()))
}

/**
 * Only the cursor and focused border colours change; every other field keeps
 * OutlinedTextFieldDefaults' value.
 */
@Composable
fun FieldColors(cursorColor: Long, focusedBorderColor: Long): TextFieldColors =
    OutlinedTextFieldDefaults.colors(cursorColor = Color(cursorColor.toULong()),
        focusedBorderColor = Color(focusedBorderColor.toULong()))

/** Keyboard options with the Done action; [type] is a KeyboardType's number (3 Number, 7 Password). */
fun keyboardOptions(type: Int): KeyboardOptions =
    KeyboardOptions(keyboardType = if (type == 7) KeyboardType.Password else KeyboardType.Number,
        imeAction = ImeAction.Done)

@Composable
fun ListenButton(onClick: () -> Unit, modifier: Modifier?) {
    // The content makes a new ComposeSwitchLambda on each composition and invokes it directly with
    // the current composer and changed 0.
    IconButton(onClick, modifier ?: Modifier) { ComposeSwitchLambda(18).invoke(currentComposer, 0) }
}

@Composable
fun StarButton(onClick: () -> Unit, modifier: Modifier?, favorite: Boolean) {
    IconButton(onClick, modifier ?: Modifier) {
        // The drawable and the description are chosen from the same flag, so the icon and its
        // spoken label always agree.
        Icon(painterResource(if (favorite) R.drawable.ic_star else R.drawable.ic_star_border),
            stringResource(if (favorite) R.string.unstar else R.string.star))
    }
}

/**
 * Held as a value so Java can pass it as a Function3 without calling a composable; its body runs
 * only when the receiving Button composes its content.
 */
val StationsButtonText: @Composable RowScope.() -> Unit = { ComposeSwitchLambda(13).invoke(currentComposer, 0) }
