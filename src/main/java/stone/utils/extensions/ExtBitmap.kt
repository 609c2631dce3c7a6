/*
 * Returns a new bitmap the same size as the receiver, with the receiver copied at the origin and a
 * half-size copy of a drawable resource painted over it. The result uses RGB_565, so it carries no
 * alpha channel.
 */
package stone.utils.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import androidx.core.content.ContextCompat

private const val SCALED_WATERMARK_LEFT_OFFSET = -140f
private const val SCALED_WATERMARK_TOP_OFFSET = -30f
private const val ORIGINAL_BITMAP_LEFT_OFFSET = 0f
private const val ORIGINAL_BITMAP_TOP_OFFSET = 0f
private const val WATERMARK_SCALE_DENOMINATOR = 2

internal fun Bitmap.addWatermark(context: Context, background: Int): Bitmap {
    val watermarkLogo = ContextCompat.getDrawable(context, background)
    // The resource must be a bitmap drawable; any other drawable type, or a missing one, fails at
    // this cast.
    val watermark = (watermarkLogo as BitmapDrawable).bitmap
    val scaledWatermark = Bitmap.createScaledBitmap(
        watermark,
        watermark.width / WATERMARK_SCALE_DENOMINATOR,
        watermark.height / WATERMARK_SCALE_DENOMINATOR,
        false
    )
    val bitmapWithWatermark = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
    val canvas = Canvas(bitmapWithWatermark)
    canvas.drawBitmap(this, ORIGINAL_BITMAP_LEFT_OFFSET, ORIGINAL_BITMAP_TOP_OFFSET, null)
    // Negative offsets crop the watermark. For example, a 400x200 logo scales to 200x100 and lands
    // at (-140, -30), so only its part from x 140 and y 30 shows, as a 60x70 patch at the top
    // left.
    canvas.drawBitmap(
        scaledWatermark,
        SCALED_WATERMARK_LEFT_OFFSET,
        SCALED_WATERMARK_TOP_OFFSET,
        null
    )

    return bitmapWithWatermark
}
