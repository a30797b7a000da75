package unnamed

import androidx.compose.runtime.staticCompositionLocalOf

/** The colours the screens take from the theme, as a Color's bits (Color.value.toLong()). */
class ThemeColors(@JvmField val primary: Long, @JvmField val onSurfaceVariant: Long, @JvmField val error: Long,
        @JvmField val tint: Long)

object ThemeLocals {
    @JvmField val themeColors = staticCompositionLocalOf<ThemeColors> { error("ThemeColors not provided") }
}
