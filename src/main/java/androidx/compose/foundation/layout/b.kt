package androidx.compose.foundation.layout

import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The padding modifiers under the names the app's code calls (the real ones take Dp, so Java cannot). */
object b {
    @JvmStatic fun e(m: Modifier, values: PaddingValues): Modifier = m.padding(values)
    @JvmStatic fun g(m: Modifier, horizontal: Float, vertical: Float): Modifier = m.padding(horizontal.dp, vertical.dp)
    // A mask marks the sides left at their default, 0 dp, so it changes nothing here.
    @JvmStatic fun h(m: Modifier, horizontal: Float, vertical: Float, mask: Int): Modifier = g(m, horizontal, vertical)
    /** padding(start, top, end); bottom stays 0 dp. */
    @JvmStatic fun i(m: Modifier, start: Float, top: Float, end: Float, mask: Int): Modifier =
        m.padding(start.dp, top.dp, end.dp)
}
