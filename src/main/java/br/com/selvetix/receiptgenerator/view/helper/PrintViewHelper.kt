package br.com.selvetix.receiptgenerator.view.helper

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes

/**
 * Inflates receipt layouts at the printer's paper width and draws them into bitmaps.
 */
object PrintViewHelper {
    /** Printable width of the receipt paper, in pixels. */
    private const val RECEIPT_WIDTH_PX = 384

    /**
     * Inflates the layout and lays it out at the paper width, with the height the content needs.
     */
    fun inflateViewBaseOnMeasureSpec(context: Context, @LayoutRes layoutRes: Int): View {
        val view = LayoutInflater.from(context).inflate(layoutRes, null, false)
        measure(view)
        return view
    }

    /**
     * Draws the view, measured again for the texts set since inflation, on a white bitmap.
     */
    fun generateBitmapFromView(view: View): Bitmap {
        measure(view)
        val bitmap = Bitmap.createBitmap(
            view.measuredWidth.coerceAtLeast(1),
            view.measuredHeight.coerceAtLeast(1),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.WHITE)
        view.draw(canvas)
        return bitmap
    }

    private fun measure(view: View) {
        view.measure(
            View.MeasureSpec.makeMeasureSpec(RECEIPT_WIDTH_PX, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    }
}
