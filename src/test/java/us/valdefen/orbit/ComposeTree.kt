/*
 * Lets Robolectric tests read and drive an activity's Compose screen by walking the semantics tree
 * of every Compose root view under the window's decor view. nodes() lays those roots out again and
 * flattens their trees, and every lookup (texts, has, await, next) reads them afresh, so it sees
 * the latest composition. Actions climb from a node to the nearest node up its parent chain that
 * carries the action, and fail the test if there is none or the action returns false. Waits go
 * through TestServer.until, which turns the main looper between checks, and close() ends an
 * activity at the end of a test.
 */
package us.valdefen.orbit

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.AnnotatedString
import java.util.concurrent.TimeUnit
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/**
 * Drives an activity's Compose UI through its semantics (there is no compose ui-test artifact):
 * finds nodes by text or content description and performs their actions. Waits run the main
 * looper through TestServer.until.
 */
class ComposeTree(private val activity: Activity) {
    /**
     * The unmerged semantics nodes of the activity's Compose views, depth first (drawing order), after
     * a measure and layout pass (nothing draws here, and lazy lists compose their items while measured).
     */
    fun nodes(): List<SemanticsNode> = roots(activity.window.decorView).flatMap {
        // Runs before the tree is read, so nodes composed since the last layout, such as a lazy
        // list's new rows, are already present.
        it.measureAndLayoutForTest()
        all(it.semanticsOwner.unmergedRootSemanticsNode)
    }

    /** Every text and text field value shown, in drawing order (content descriptions left out). */
    fun texts(): List<String> = nodes().flatMap { texts(it, false) }

    /**
     * Matches whole strings only, content descriptions included, so "Star" does not match a node
     * that shows "Unstar".
     */
    fun has(text: String): Boolean = nodes().any { text in texts(it, true) }

    /** Waits for the node showing [text] (a text, field value or content description) and returns it. */
    fun await(text: String): SemanticsNode {
        // Set inside the wait condition, so the node returned is the one that matched and not one
        // looked up again afterwards.
        var found: SemanticsNode? = null
        try {
            TestServer.until("\"$text\" on screen") { nodes().firstOrNull { text in texts(it, true) }.also { found = it } != null }
        } catch (e: AssertionError) {
            throw AssertionError("${e.message}; shown: ${texts()}")
        }
        // Not null here: until returns only once the condition, and with it this assignment, found
        // a node.
        return found!!
    }

    /**
     * The node that has [key] and shows [text] or holds the node showing it (a field and its
     * placeholder), else the first after it in drawing order (the switch or field after a label).
     */
    fun next(text: String, key: SemanticsPropertyKey<*>): SemanticsNode {
        // Waiting first means indexOfFirst below finds the text; without it at could be -1 and
        // nodes[at] would throw.
        await(text)
        val nodes = nodes()
        val at = nodes.indexOfFirst { text in texts(it, true) }
        // The text node's ancestors are tried first; only if none has key does the search run
        // forward through the flat list, starting at the text node itself, and first() throws if
        // no later node has key.
        return generateSequence(nodes[at]) { it.parent }.firstOrNull { it.config.contains(key) }
            ?: nodes.drop(at).first { it.config.contains(key) }
    }

    /** Clicks the node showing [text], or the clickable node that holds it. */
    fun click(text: String) = click(await(text))

    /**
     * The stored action lambda reaches perform untyped, so each caller casts it to the shape that
     * action has.
     */
    fun click(node: SemanticsNode) = perform(node, SemanticsActions.OnClick) { (it as () -> Boolean)() }

    /** Replaces a text field's text. */
    fun setText(field: SemanticsNode, text: String) =
        perform(field, SemanticsActions.SetText) { (it as (AnnotatedString) -> Boolean)(AnnotatedString(text)) }

    /** The keyboard action (Done) of a text field. */
    fun imeAction(field: SemanticsNode) = perform(field, SemanticsActions.OnImeAction) { (it as () -> Boolean)() }

    fun focus(node: SemanticsNode) = perform(node, SemanticsActions.RequestFocus) { (it as () -> Boolean)() }

    /** A switch's, checkbox's or toggleable row's state (On / Off); null when [node] is none. */
    fun state(node: SemanticsNode): ToggleableState? = node.config.getOrNull(SemanticsProperties.ToggleableState)

    /** Whether the tab or item holding [node] is selected. */
    fun selected(node: SemanticsNode): Boolean =
        generateSequence(node) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsProperties.Selected) } == true

    /** Performs the action [key] of [node] or of the nearest node holding it. */
    private fun <T : Function<Boolean>> perform(node: SemanticsNode, key: SemanticsPropertyKey<AccessibilityAction<T>>,
            call: (Any) -> Boolean) {
        // Starts at node itself, so a text inside a clickable row uses the row's action; the
        // nearest node with the key wins over any farther ancestor.
        val action = generateSequence(node) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(key) }
        // A missing action (null) and one that returns false both fail, with the node's texts in
        // the message.
        check(action?.action?.let(call) == true) { "${key.name} failed on ${texts(node, true)}" }
    }

    /**
     * The descent stops at a Compose root, so views nested inside one are not searched again.
     */
    private fun roots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { roots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Pre-order, each node before its children, which gives the drawing order that texts() and
     * next() rely on.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap(::all)

    private fun texts(node: SemanticsNode, descriptions: Boolean): List<String> = with(node.config) {
        // Each Text entry of a node gives one string, and a field's current value follows them.
        getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + listOfNotNull(getOrNull(SemanticsProperties.EditableText)?.text) +
            (if (descriptions) getOrNull(SemanticsProperties.ContentDescription).orEmpty() else emptyList())
    }

    companion object {
        /**
         * Ends [controller]'s activity and runs what is left on the main looper. Compose's UI
         * dispatchers live as long as the JVM; a callback of theirs that Robolectric drops at the end
         * of a test would leave them stalled, and no recomposition would run in the tests after it.
         */
        @JvmStatic
        fun close(controller: ActivityController<*>) {
            controller.pause().stop().destroy()
            // Advances the looper clock by up to a second, so callbacks delayed during teardown
            // also run before the next test.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        }
    }
}
