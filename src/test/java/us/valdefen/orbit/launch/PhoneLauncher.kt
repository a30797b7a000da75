/*
 * Launches MainActivity under Robolectric with native graphics at a fixed phone size, taps through
 * the Compose UI via its semantics tree, and saves a screenshot. Each read measures and lays out
 * the Compose root, flattens its semantics nodes, and labels every node from its descriptions,
 * texts and toggle state. show prints those labels, waitFor holds until one contains a given text,
 * and tap clicks the first clickable node with a matching label part. The final frame is drawn
 * into a bitmap and written as a PNG.
 */
package us.valdefen.orbit.launch

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import us.valdefen.orbit.MainActivity
import us.valdefen.orbit.TestServer

/** Runs the phone UI (MainActivity) on the stand-in server: prints each tab, taps through it, saves a screenshot. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class PhoneLauncher {
    @Test
    fun run() {
        TestServer.start()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The Compose root is taken as the first child of the content view's first child; another
        // layout would fail this cast.
        val root = (activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest
        fun nodes(n: SemanticsNode? = null): List<SemanticsNode> {
            // Layout runs only on the top call, before the root node is read, so the tree reflects
            // the latest composition.
            val node = n ?: root.run { measureAndLayoutForTest(); semanticsOwner.rootSemanticsNode }
            // Depth-first, parent before children.
            return listOf(node) + node.children.flatMap { nodes(it) }
        }
        // A node with text X and toggle state On is labelled "X | On", the form waitFor("backup
        // too | On") matches; nodes without any of the three get null and are dropped by texts().
        fun label(n: SemanticsNode) = (listOfNotNull(n.config.getOrNull(SemanticsProperties.ContentDescription),
            n.config.getOrNull(SemanticsProperties.Text)).flatten() + listOfNotNull(n.config.getOrNull(SemanticsProperties.ToggleableState)))
            .joinToString(" | ").ifEmpty { null }
        fun texts() = nodes().mapNotNull { label(it) }
        fun show(title: String) = println("== $title\n" + texts().joinToString("\n") { "  $it" })
        // On failure the current screen is printed before the AssertionError is rethrown.
        fun waitFor(text: String) = try { TestServer.until(text) { texts().any { text in it } } } catch (e: AssertionError) { show("on screen"); throw e }
        fun tap(text: String) {
            // A label part must equal the text exactly, and the node must have a click action.
            fun target() = nodes().firstOrNull { text in label(it).orEmpty().split(" | ") && SemanticsActions.OnClick in it.config }
            TestServer.until(text) { target() != null }
            target()!!.config[SemanticsActions.OnClick].action!!.invoke()
            // Idling the main looper for 200 ms lets work posted by the click run before the next
            // read.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        }
        show("Now playing")
        tap("Stations"); waitFor("Ironworks"); show("Stations")
        tap("Hilltop Hits"); waitFor("Listen on YouTube Music"); show("Now playing, Hilltop Hits chosen")
        tap("Star"); waitFor("Unstar"); show("Now playing, the song on air starred")
        tap("Favorites"); waitFor("Listen on YouTube Music"); show("Favorites")
        // No wait here; whatever the screen shows right after the tap is printed.
        tap("Donate"); show("Donate")
        tap("Settings"); waitFor("Poll interval"); show("Settings")
        tap("Include settings"); waitFor("backup too | On"); show("Settings, Include settings tapped")
        tap("Back"); tap("Now playing"); waitFor("Listen on YouTube Music"); show("Now playing")
        val view = activity.window.decorView
        // NATIVE graphics mode makes draw() render real pixels into this bitmap, sized to the
        // decor view.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // The path is relative to the working directory; PNG is lossless, so the quality argument
        // has no effect.
        File("target/phone.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: target/phone.png")
    }
}
