package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The size modifiers under the names the app's code calls. */
object c {
    @JvmField val a: Modifier = Modifier.fillMaxWidth()
    @JvmField val b: Modifier = Modifier.fillMaxSize()
    @JvmStatic fun b(m: Modifier): Modifier = m.fillMaxSize()
    @JvmStatic fun c(m: Modifier): Modifier = m.fillMaxWidth()
    @JvmStatic fun d(m: Modifier, height: Float): Modifier = m.height(height.dp)
    @JvmStatic fun i(m: Modifier, size: Float): Modifier = m.size(size.dp)
}
