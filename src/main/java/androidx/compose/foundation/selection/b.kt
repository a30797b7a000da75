package androidx.compose.foundation.selection

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

/** Modifier.toggleable under the name the app's code calls; [role] is a Role's number (1 Checkbox). */
object b {
    private val roles = listOf(Role.Button, Role.Checkbox, Role.Switch, Role.RadioButton, Role.Tab, Role.Image)

    @JvmStatic fun c(m: Modifier, value: Boolean, role: Int, onValueChange: (Boolean) -> Unit): Modifier =
        m.toggleable(value, role = roles[role], onValueChange = onValueChange)
}
