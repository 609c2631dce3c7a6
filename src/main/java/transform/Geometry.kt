/*
 * One empty RectF, made once and shared by all readers.
 */
package transform

import android.graphics.RectF

/**
 * Geometry constants.
 */
object Geometry {
    @JvmField
    val DEFAULT_RECT = RectF()
}
