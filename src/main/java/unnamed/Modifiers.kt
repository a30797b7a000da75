/*
 * Java-callable forms of padding, height and toggleable that take floats as dp and a role as an
 * index.
 */
package unnamed

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

/** Layout modifiers for the Java UI code: the real ones take Dp or Role, so Java cannot call them. */
object Modifiers {
    /**
     * The order matters because toggleable looks roles up by position: 0 is Button and 1 is
     * Checkbox, and an index outside 0 to 5 throws.
     */
    private val roles = listOf(Role.Button, Role.Checkbox, Role.Switch, Role.RadioButton, Role.Tab, Role.Image)

    /**
     * Each float is taken as dp; for example, horizontal 16f pads 16 dp on both the left and
     * right.
     */
    @JvmStatic fun padding(m: Modifier, horizontal: Float, vertical: Float): Modifier = m.padding(horizontal.dp, vertical.dp)

    /** padding(start, top, end); bottom stays 0 dp. The mask marks the sides left at their default, 0 dp. */
    @JvmStatic fun padding(m: Modifier, start: Float, top: Float, end: Float, mask: Int): Modifier =
        m.padding(start.dp, top.dp, end.dp)

    @JvmStatic fun height(m: Modifier, height: Float): Modifier = m.height(height.dp)

    /** Modifier.toggleable; [role] is a Role's number (1 Checkbox). */
    @JvmStatic fun toggleable(m: Modifier, value: Boolean, role: Int, onValueChange: (Boolean) -> Unit): Modifier =
        m.toggleable(value, role = roles[role], onValueChange = onValueChange)
}
