package us.valdefen.orbit.auto

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas

import androidx.car.app.model.CarIcon
import androidx.core.graphics.drawable.IconCompat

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

internal suspend fun loadBitmap(
    context: Context,
    imageUrl: String?,
    targetSizePx: Int = 128,
): Bitmap? {
    // A null or empty URL returns null before any executor or request is created.
    if (imageUrl.isNullOrEmpty()) return null
    val executor = ExecutorFactory.create(context)
    val requestBuilder = RequestBuilder(context = context)
    requestBuilder.url = imageUrl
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
    val request = requestBuilder.build()

    val image = (executor.executeRequest(request) as? Success)?.value ?: return null
    val width = image.width()
    val height = image.height()
    val canvasConfig = (image as? BitmapImage)?.bitmap?.config ?: Bitmap.Config.ARGB_8888

    // The decoded bitmap is reused only if its size and config match the image; otherwise the
    // image is drawn onto a new bitmap.
    val source = (image as? BitmapImage)?.bitmap
        ?.takeIf { it.width == width && it.height == height && it.config == canvasConfig }
        ?: Bitmap.createBitmap(width, height, canvasConfig)
            .also { image.draw(Canvas(it)) }

    return when {
        // Smaller images are never upscaled. Larger ones become square, e.g. 300×200 turns into
        // 128×128 without keeping the aspect ratio.
        source.width <= targetSizePx && source.height <= targetSizePx -> source
        else -> Bitmap.createScaledBitmap(source, targetSizePx, targetSizePx, true)
    }
}

internal suspend fun carIcon(
    context: Context,
    imageUrl: String?,
    targetSizePx: Int = 128,
): CarIcon? {
    val bitmap = loadBitmap(
        context = context,
        imageUrl = imageUrl,
        targetSizePx = targetSizePx,
    ) ?: return null

    return CarIcon.Builder(
        IconCompat(IconCompat.TYPE_BITMAP).apply { b = bitmap },
    ).build()
}
