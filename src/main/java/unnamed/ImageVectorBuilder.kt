/*
 * Lets Java build an ImageVector. The wrapper converts width and height to Dp, the static addPath
 * adds filled paths, and build produces the vector. Colors and VectorDefaults expose a black brush
 * and the non-zero fill type as plain fields.
 */
package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.dp

/**
 * ImageVector.Builder with the constructor and addPath Java can call (the real ones take Dp and
 * Color). The tint, blend mode and [mask] are left at their defaults, as the callers ask.
 */
class ImageVectorBuilder(name: String, width: Float, height: Float, viewportWidth: Float, viewportHeight: Float,
        tint: Long, blendMode: Int, autoMirror: Boolean, mask: Int) {
    private val builder = ImageVector.Builder(name, width.dp, height.dp, viewportWidth, viewportHeight,
        autoMirror = autoMirror)

    fun build(): ImageVector = builder.build()

    companion object {
        @JvmStatic fun addPath(target: ImageVectorBuilder, nodes: List<PathNode>, fill: Brush) {
            // Only the nodes and the fill are set; stroke and every other path setting stay at the
            // builder's defaults.
            target.builder.addPath(nodes, fill = fill)
        }
    }
}

object Colors {
    @JvmField val BLACK = SolidColor(Color.Black)
}

object VectorDefaults {
    /** PathFillType.NonZero. */
    const val defaultFillType = 0
}
