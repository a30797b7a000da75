package us.valdefen.orbit.auto

import android.content.Context
import android.graphics.Bitmap

import androidx.car.app.model.CarIcon
import androidx.core.graphics.drawable.IconCompat

import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.allowHardware
import coil3.toBitmap

internal suspend fun loadBitmap(
    context: Context,
    imageUrl: String?,
    targetSizePx: Int = 128,
): Bitmap? {
    // A null or empty URL returns null before any image loader or request is created.
    if (imageUrl.isNullOrEmpty()) return null
    val request = ImageRequest.Builder(context)
        .data(imageUrl)
        .size(targetSizePx)
        // A hardware bitmap cannot be drawn into by a software Canvas or read back.
        .allowHardware(false)
        .build()

    val image = (SingletonImageLoader.get(context).execute(request) as? SuccessResult)?.image ?: return null
    // toBitmap reuses the decoded bitmap when its size and config match the image; otherwise the
    // image is drawn onto a new bitmap.
    val source = image.toBitmap()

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
        IconCompat.createWithBitmap(bitmap),
    ).build()
}
