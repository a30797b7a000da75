// Library copies moved out of OrbitComposeUtils.kt: nothing in the program calls them, and they
// need more than small mends to compile (compose.md, "Reached by no UI job"). Out of the build.
package unnamed

import android.content.Context
import java.util.Collections
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Paint
import android.graphics.drawable.Icon
import android.os.Build
import android.widget.EdgeEffect
import androidx.core.graphics.drawable.IconCompat
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.util.Objects
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import sun.misc.Unsafe

/**
 * PRIMARY_VARIANT and SECONDARY_VARIANT are built the same way and differ only in the byte passed
 * to nc: 0 and 1.
 */
val PRIMARY_VARIANT: nc   = nc(0.toByte())
val SECONDARY_VARIANT: nc = nc(1.toByte())
val COROUTINE_SUSPENDED: ny = ny.COROUTINE_SUSPENDED
val DEFAULT_HANDLER: nu0 = nu0(27.toByte())
val DEFAULT_STATE: os1 = os1()
/**
 * Both symbols pass the same byte 3 to xv, so only their names tell them apart.
 */
val NONE_SYMBOL: xv = xv("NONE", 3.toByte())
val PENDING_SYMBOL: xv = xv("PENDING", 3.toByte())

fun defaultColors(scheme: gq): z42 {
    // The result is cached on scheme.Y, so only the first call builds it and later calls return
    // the same instance.
    val cached = scheme.Y
    if (cached == null) {
        // cq.f fills both the first and the fifth slot of the z42 built below.
        val clear = cq.f
        val firstColor = iq.c(scheme, gk.A)
        val secondColor = iq.c(scheme, gk.E)
        val thirdColor = iq.c(scheme, gk.I)
        val fourthBase = iq.c(scheme, gk.n)
        // Four colors, read with gk.n, gk.B, gk.F and gk.q, are not used as read. Each goes
        // through cq.b with a paired key (gk.o, gk.C, gk.G, gk.r), while the other seven come
        // straight from iq.c.
        val fourthColor = cq.b(gk.o, fourthBase)
        val fifthBase = iq.c(scheme, gk.B)
        val fifthColor = cq.b(gk.C, fifthBase)
        val sixthBase = iq.c(scheme, gk.F)
        val sixthColor = cq.b(gk.G, sixthBase)
        val seventhColor = iq.c(scheme, gk.u)
        val eighthBase = iq.c(scheme, gk.q)
        val eighthColor = cq.b(gk.r, eighthBase)
        val ninthColor = iq.c(scheme, gk.z)
        val tenthColor = iq.c(scheme, gk.D)
        val eleventhColor = iq.c(scheme, gk.H)
        val colors = z42(clear, firstColor, secondColor, thirdColor, clear, fourthColor, fifthColor, sixthColor,
                seventhColor, eighthColor, ninthColor, tenthColor, eleventhColor)
        // Storing the result before returning is what sends later calls to the cached branch.
        // Nothing here clears scheme.Y, so the z42 is built once per scheme object.
        scheme.Y = colors
        return colors
    }
    return cached
}

/**
 * Returns a reused fm claimed from the delegate's slot and reset when possible, otherwise a new fm
 * with mode 2. Null comes only from the inconsistent-state path.
 */
fun getOrCreateCancellableContinuation(delegate: xw): fm? {
    if (delegate !is l40) {
        // A delegate that is not an l40 always gets a new fm with mode 1 and no reuse.
        return fm(1, delegate)
    }
    val dispatched: l40 = delegate
    val reusable = vf1.c
    val offset = l40.l
    var unsafe: Unsafe = gd.a
    var result: fm? = null
    var claimed: fm? = null
    // Loops over the slot at l40.l. An empty slot is marked with vf1.c and a fresh instance is
    // returned at the end. An fm found there is taken with compareAndSwap. Any value other than
    // vf1.c or a Throwable reports "Inconsistent state" and yields null.
    outer@ while (true) {
        unsafe = gd.a
        // The slot is read with a volatile get on every pass, so a value written by another thread
        // is seen before the next decision.
        val current = unsafe.getObjectVolatile(dispatched, offset)
        result = null
        if (current == null) {
            unsafe.putObjectVolatile(dispatched, offset, reusable)
            claimed = null
            break
        }
        if (current is fm) {
            // The swap is retried only while the slot still holds the same fm. Once another thread
            // changes it, the outer loop reads the slot again.
            do {
                unsafe = gd.a
                if (unsafe.compareAndSwapObject(dispatched, l40.l, current, reusable)) {
                    claimed = current
                    break@outer
                }
            } while (unsafe.getObjectVolatile(dispatched, offset) === current)
            continue
        }
        // When the slot holds vf1.c or a Throwable, the loop keeps spinning until another thread
        // changes it.
        if (current !== reusable && current !is Throwable) {
            ja0.m(current, "Inconsistent state ")
            return null
        }
    }
    // A claimed fm whose state is a gr with non-null d gets o() called and is not reused, so a new
    // fm(2, delegate) is built instead.
    if (claimed != null) {
        val stateOffset = fm.l
        // The claimed fm's state is read at fm.l, the same offset the reset below writes t1.a to.
        val state = unsafe.getObjectVolatile(claimed, stateOffset)
        if (state is gr && state.d != null) {
            claimed.o()
        } else {
            // Resets the int field at fm.j to 536870911 and the state to t1.a before the same
            // object is handed out again.
            unsafe.putIntVolatile(claimed, fm.j, 536870911)
            unsafe.putObjectVolatile(claimed, stateOffset, t1.a)
            result = claimed
        }
        if (result != null) {
            return result
        }
    }
    return fm(2, delegate)
}

fun checkCharAt(input: String, expected: String, index: Int, predicate: wh0): bq0? {
    // index must lie inside input. Null means the predicate accepted the character; otherwise the
    // error names it and its position.
    val charAt = input[index]
    // The predicate's result is cast to Boolean, so a predicate returning anything else throws
    // ClassCastException here.
    if (predicate.g(charAt) as Boolean) {
        return null
    }
    // Example: input "abc", expected "a digit" and index 1 give "Expected a digit, but got 'b' at
    // position 1", which parseError then extends with the quoted input.
    return parseError(input, "Expected $expected, but got '$charAt' at position $index")
}

/**
 * The message shows input only after it passes through truncate with 64, while bq0 still receives
 * the whole input as its second argument. The third argument is always the byte 16.
 */
fun parseError(input: String, message: String): bq0 =
        bq0(StringBuilder(message).append(" when parsing an Instant from \"").append(truncate(64, input)).append('"')
                .toString(), input, 16.toByte())

fun rememberScrollState(composer: rt): b42 {
    val inputs = arrayOfNulls<Any>(0)
    // A new provider is made and stored with j0 only when d(0) reports a change or the value read
    // by O() is gt.a. On other calls the stored value is reused. It then goes to v00.I with b42.i
    // and an empty inputs array, and the result is cast to b42.
    val changed = composer.d(0)
    var init = composer.O()
    if (changed || init === gt.a) {
        init = e21(20.toByte())
        composer.j0(init)
    }
    val initializer = init as ValueProvider
    return v00.I(inputs, b42.i, initializer, composer, 0) as b42
}

fun toIcon(compat: IconCompat, context: Context?): Icon? {
    val icon: Icon
    // compat.a selects how compat.b is read: a Bitmap for 1 and 5, a ByteArray for 3, and a String
    // for 4 and, before API 30, for 6. A value of the wrong type throws ClassCastException.
    when (compat.a) {
        -1 -> return compat.b as Icon
        1 -> icon = Icon.createWithBitmap(compat.b as Bitmap)
        // Resource icons take the package from compat.d() and the id from compat.e. Data icons
        // pass compat.e and compat.f as the offset and length for createWithData.
        2 -> icon = Icon.createWithResource(compat.d(), compat.e)
        3 -> icon = Icon.createWithData(compat.b as ByteArray, compat.e, compat.f)
        4 -> icon = Icon.createWithContentUri(compat.b as String)
        5 -> icon = Icon.createWithAdaptiveBitmap(compat.b as Bitmap)
        6 -> {
            if (Build.VERSION.SDK_INT >= 30) {
                // From API 30 the uri from compat.f() goes to h1.a, and no Context is needed.
                icon = h1.a(compat.f())
            } else {
                // Before API 30 the bytes are read here. A uri scheme other than content or file
                // is treated as a plain file path taken from compat.b.
                if (context == null) {
                    throw IllegalArgumentException("Context is required to resolve the file uri of the icon: "
                            + compat.f())
                }
                val uri = compat.f()
                val scheme = uri.scheme
                val stream: InputStream?
                if ("content" != scheme && "file" != scheme) {
                    stream = try {
                        FileInputStream(File(compat.b as String))
                    } catch (e: FileNotFoundException) {
                        Log.w("IconCompat", "Unable to load image from path: $uri", e)
                        null
                    }
                } else {
                    stream = try {
                        context.contentResolver.openInputStream(uri)
                    } catch (e: Exception) {
                        Log.w("IconCompat", "Unable to load image from URI: $uri", e)
                        null
                    }
                }
                // A failed open is logged and passed to ja0.t, and null is returned.
                if (stream == null) {
                    ja0.t(compat.f(), "Cannot load adaptive icon from uri: ")
                    return null
                }
                icon = Icon.createWithAdaptiveBitmap(BitmapFactory.decodeStream(stream))
            }
        }
        else -> {
            // Any other type value is reported through ja0.g with "Unknown type" and yields null.
            ja0.g("Unknown type")
            return null
        }
    }
    val tint = compat.g
    // A null tint list leaves the icon's tint untouched.
    if (tint != null) {
        icon.setTintList(tint)
    }
    val tintMode = compat.h
    // The tint mode is set only when it differs from IconCompat.k.
    if (tintMode !== IconCompat.k) {
        icon.setTintMode(tintMode)
    }
    return icon
}

/**
 * The name is wrapped in a one-element immutable set. toNameArray later casts its argument back to
 * v5 and copies its b into an array.
 */
fun namesOf(name: String): v5 = v5(Objects.requireNonNull(Collections.singleton(name)))

/**
 * Tries image providers in order until one gives non-null. For an xd1 error the order is
 * request.n, request.t.j, request.m, request.t.i. For any other error only request.m and then
 * request.t.i are tried. If all of them return null, ha0 gets a null image.
 */
fun errorResult(request: do0, error: Throwable): ha0 {
    var image: un0?
    if (error is xd1) {
        val fallback = request.n
        val defaults = request.t
        image = fallback.g(request) as un0?
        if (image == null) {
            image = defaults.j.g(request) as un0?
        }
        if (image == null) {
            image = request.m.g(request) as un0?
            if (image == null) {
                image = defaults.i.g(request) as un0?
            }
        }
    } else {
        image = request.m.g(request) as un0?
        if (image == null) {
            image = request.t.i.g(request) as un0?
        }
    }
    return ha0(image, request, error)
}

/**
 * null is replaced by mx2.d, so the box never holds null.
 */
fun boxNullable(value: Any?): dc2 = dc2(value ?: mx2.d)

/**
 * 7 combines ANTI_ALIAS_FLAG, FILTER_BITMAP_FLAG and DITHER_FLAG.
 */
fun createPaint(): l7 = l7(Paint(7))

/** Returns [velocity] when the edge effect absorbed it, otherwise 0. */
fun absorbVelocity(effect: EdgeEffect, velocity: Float, scale: Float, density: k30): Float {
    val inflexion = q70.a
    // Only density.b() varies here, so friction below is q70.a times density.b() times a fixed
    // product.
    val physicalCoefficient = (density.b() * 386.0878f * 160.0f * 0.84f).toDouble()
    // The absolute value makes the distance test the same for both fling directions, while the
    // sign of velocity is kept for onAbsorb and for the return value.
    val magnitude = (Math.abs(velocity) * 0.35f).toDouble()
    val friction = q70.a * physicalCoefficient
    val log = Math.log(magnitude / friction)
    // distance = friction · (0.35·|velocity| / friction)^(q70.b / q70.c), computed as the exp of a
    // scaled log.
    val distance = (Math.exp(q70.b / q70.c * log) * friction).toFloat()
    val sdk = Build.VERSION.SDK_INT
    // Before API 31 the threshold is 0, so only a distance of at most 0 passes. From API 31 the
    // threshold is r5.c(effect) times scale.
    if (distance <= (if (sdk >= 31) r5.c(effect) else 0.0f) * scale) {
        // onAbsorb takes an Int, so the Float velocity is converted through x41.R first.
        val rounded = x41.R(velocity)
        if (sdk >= 31) {
            effect.onAbsorb(rounded)
            return velocity
        }
        // Before API 31, onAbsorb runs only on a finished effect, but velocity is returned in this
        // branch either way.
        if (effect.isFinished) {
            effect.onAbsorb(rounded)
        }
        return velocity
    }
    return 0.0f
}

fun asJsonDecoder(decoder: Decoder): xt0? {
    // A decoder of type xt0 is returned as it is. Any other decoder has its class name reported
    // through ja0.t and gives null.
    val jsonDecoder: xt0? = if (decoder is xt0) decoder else null
    if (jsonDecoder != null) {
        return jsonDecoder
    }
    ja0.t(zw1.a(decoder.javaClass),
            "This serializer can be used only with Json format.Expected Decoder to be JsonDecoder, got ")
    return null
}

fun requireJsonEncoder(encoder: Encoder) {
    // Returns at once for an id2 encoder. Any other encoder has its class name passed to ja0.t
    // along with the message, and the function returns nothing in either case.
    if ((if (encoder is id2) encoder else null) != null) {
        return
    }
    ja0.t(zw1.a(encoder.javaClass),
            "This serializer can be used only with Json format.Expected Encoder to be JsonEncoder, got ")
}

suspend fun awaitClose(scope: ts1, onClose: d9) {
    // The context element under nj0.F must be this very scope object. Otherwise ja0.n gets the
    // message and the function returns without calling onClose.
    if (coroutineContext[nj0.F] !== scope) {
        ja0.n("awaitClose() can only be invoked from the producer context")
        return
    }
    try {
        suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->
            val cancellable = fm(1, v00.z(continuation))
            // s() is called before the scope receives the wrapped fm through k0, and r() only
            // after that.
            cancellable.s()
            scope.k0(rx(cancellable, 1.toByte()))
            // The value of r() is the block's result. By the rules of
            // suspendCoroutineUninterceptedOrReturn, the coroutine stays suspended only when that
            // value is the suspended marker; any other value is returned at once.
            cancellable.r()
        }
    } finally {
        // Runs on every exit from the suspension, including cancellation and exceptions.
        onClose.a()
    }
}

fun tokenClassOf(c: Char): Byte {
    // Only characters below '~' index rn.b; '~' itself and everything above map to 0.
    if (c < '~') {
        // Example: 'a' has code 97 and returns rn.b[97]. rn.b therefore needs at least 126 entries
        // so that every character below '~' can be looked up.
        return rn.b[c.code]
    }
    return 0
}

fun createEmojiConfig(context: Context): kg0? {
    // From API 28 an m10 is used as the helper, and below that an hg. Both are built with the byte
    // 8, and the helper is used only to read the provider package's signatures.
    val helper: hg = if (Build.VERSION.SDK_INT >= 28) m10(8.toByte()) else hg(8.toByte())
    val packageManager = context.packageManager
    gk.m(packageManager, "Package manager required to locate emoji font provider")
    val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
    // The first provider from a system app is used, and entries without providerInfo are skipped.
    val iterator = packageManager.queryIntentContentProviders(intent, 0).iterator()
    var providerInfo: ProviderInfo? = null
    while (iterator.hasNext()) {
        val info = iterator.next().providerInfo ?: continue
        val applicationInfo = info.applicationInfo
        // only a system provider is trusted
        if (applicationInfo != null && (applicationInfo.flags and 1) == 1) {
            providerInfo = info
            break
        }
    }
    val request: ig0?
    if (providerInfo != null) {
        request = try {
            val authority = providerInfo.authority
            val packageName = providerInfo.packageName
            // All signatures of the provider package go into one list, passed as a single
            // certificate set.
            val signatures = helper.u(packageManager, packageName)
            val certificates = ArrayList<ByteArray>()
            for (signature in signatures) {
                // Each signature is turned into bytes with toByteArray, keeping the order returned
                // by helper.u.
                certificates.add(signature.toByteArray())
            }
            val certificateSets = Collections.singletonList(certificates)
            // The query string "emojicompat-emoji-font" is fixed, so only the authority and
            // package name depend on the provider found.
            ig0(authority, packageName, "emojicompat-emoji-font", certificateSets)
        } catch (e: PackageManager.NameNotFoundException) {
            // A NameNotFoundException from the signature lookup is logged with Log.wtf and turns
            // request into null.
            Log.wtf("emoji2.text.DefaultEmojiConfig", e)
            null
        }
    } else {
        request = null
    }
    // Null when no system provider was found or its package name could not be resolved.
    return if (request != null) kg0(jg0(context, request)) else null
}


fun toNameArray(names: lw): Array<String> {
    @Suppress("UNCHECKED_CAST")
    return ((names as v5).b as Collection<String>).toTypedArray()
}

// createDecoderFor's first-commit body: kotlin's lazy(mode, initializer), inlined; the build calls lazy itself.
fun createLazy(mode: qz0, initializer: ValueProvider): sx0? {
    val uninitialized = o02.G
    // Ordinal 0 gives pf2, 1 gives x12 and 2 gives ip2, and the latter two start with f set to
    // o02.G. Any other ordinal calls ja0.c() and returns null.
    val ordinal = mode.ordinal
    if (ordinal != 0) {
        if (ordinal != 1) {
            if (ordinal == 2) {
                val unsafeLazy = ip2()
                unsafeLazy.e = initializer
                unsafeLazy.f = uninitialized
                return unsafeLazy
            }
            ja0.c()
            return null
        }
        val publicationLazy = x12()
        publicationLazy.e = initializer
        publicationLazy.f = uninitialized
        return publicationLazy
    }
    // Ordinal 0 passes the initializer to pf2's constructor, unlike the other two, which have e
    // and f assigned after construction.
    return pf2(initializer)
}
