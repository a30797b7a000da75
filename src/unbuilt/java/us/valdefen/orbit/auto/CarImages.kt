// Out of the build: the blocks of the first commit's CarImages.kt that Coil's real ImageRequest and toBitmap calls replaced.
// The file in src/main/java holds the rest; this is an excerpt and does not compile.
package us.valdefen.orbit.auto

import unnamed.BitmapImage
import unnamed.Dimension
import unnamed.ExecutorFactory
import unnamed.OptionHolder
import unnamed.OptionKeys
import unnamed.OptionMap
import unnamed.RequestBuilder
import unnamed.SizePair
import unnamed.SizeProvider
import unnamed.Success
// ...
    // A null or empty URL returns null before any executor or request is created.
    if (imageUrl.isNullOrEmpty()) return null
    val executor = ExecutorFactory.create(context)
    val requestBuilder = RequestBuilder(context = context)
    requestBuilder.url = imageUrl
    /**
     * The same targetSizePx is given for width and height, so a value of 256 asks for a 256 by 256
     * target.
     */
    requestBuilder.sizeProvider = SizeProvider(
        pair = SizePair(
            Dimension(targetSizePx),
            Dimension(targetSizePx),
        ),
    )
    // Options must be an OptionMap before the hardware flag can be written, so a holder is wrapped
    // and stored back.
    val options = when (val current = requestBuilder.options) {
        is OptionMap -> current
        is OptionHolder -> OptionMap(current).also { requestBuilder.options = it }
    }
    // A hardware bitmap cannot be drawn into by a software Canvas or read back.
    options.map[OptionKeys.allowHardware] = false
    /**
     * The request is built only after the options hold the hardware flag, and the OptionMap
     * written above is the one the builder keeps, whether it was already there or was stored back.
     */
    val request = requestBuilder.build()

    /**
     * A result that is not a Success, or a Success whose value is null, ends the call with null.
     */
    val image = (executor.executeRequest(request) as? Success)?.value ?: return null
    /**
     * The sizes come from the decoded image, not from targetSizePx, and they feed both the reuse
     * check and any new bitmap.
     */
    val width = image.width()
    val height = image.height()
    /**
     * An image that is not a BitmapImage, or a bitmap whose config is null, falls back to
     * ARGB_8888.
     */
    val canvasConfig = (image as? BitmapImage)?.bitmap?.config ?: Bitmap.Config.ARGB_8888

    // The decoded bitmap is reused only if its size and config match the image; otherwise the
    // image is drawn onto a new bitmap.
    val source = (image as? BitmapImage)?.bitmap
        ?.takeIf { it.width == width && it.height == height && it.config == canvasConfig }
        ?: Bitmap.createBitmap(width, height, canvasConfig)
            .also { image.draw(Canvas(it)) }
// ...
