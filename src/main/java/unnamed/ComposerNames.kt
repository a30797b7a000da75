@file:OptIn(InternalComposeApi::class)

package unnamed

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ScopeUpdateScope

/** The real composer under the name the Kotlin UI code uses; the members below carry its other names. */
typealias rt = Composer

fun rt.a0(key: Int): rt = startRestartGroup(key)
fun rt.t(): ScopeUpdateScope? = endRestartGroup()
fun rt.f(value: Any?): Boolean = changed(value)
fun rt.h(value: Any?): Boolean = changedInstance(value)
fun rt.g(value: Boolean): Boolean = changed(value)
fun rt.R(flags: Int, changed: Boolean): Boolean = shouldExecute(changed, flags)
fun rt.U() = skipToGroupEnd()
fun rt.O(): Any? = rememberedValue()
fun rt.j0(value: Any?) = updateRememberedValue(value)
fun rt.Z(key: Int) = startReplaceGroup(key)
/** true ends a node, false a replace group. */
fun rt.p(node: Boolean) = if (node) endNode() else endReplaceGroup()
fun rt.c0() = startReusableNode()
val rt.S: Boolean get() = inserting
fun <T> rt.k(factory: () -> T) = createNode(factory)
fun rt.m0() = useNode()
fun rt.l(): CompositionLocalMap = currentCompositionLocalMap
val rt.T: Long get() = compositeKeyHashCode
fun <T> rt.j(local: CompositionLocal<T>): T = consume(local)

/** `scope.d = block` registers the restart block. */
var ScopeUpdateScope.d: (rt, Int) -> Unit
    get() = throw UnsupportedOperationException()
    set(block) = updateScope(block)

// Theme members by their declaration order, as the UI code reads them (colors as packed longs).
val Typography.e get() = headlineMedium
val Typography.h get() = titleMedium
val Typography.j get() = bodyLarge
val Typography.k get() = bodyMedium
val Typography.m get() = labelLarge
val ColorScheme.o: Long get() = onBackground.value.toLong()
val ColorScheme.p: Long get() = surface.value.toLong()
val ColorScheme.s: Long get() = onSurfaceVariant.value.toLong()
val Shapes.b get() = small
