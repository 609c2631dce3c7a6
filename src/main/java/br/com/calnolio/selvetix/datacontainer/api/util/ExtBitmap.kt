/*
 * Converts between Base64 text and Bitmap images, in both directions, using Android's Base64 and
 * BitmapFactory.
 */
package br.com.calnolio.selvetix.datacontainer.api.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64
import java.io.ByteArrayOutputStream

fun String.toBitmap(): Bitmap {
    val decodedString: ByteArray = Base64.decode(this, Base64.DEFAULT)
    return BitmapFactory.decodeByteArray(decodedString, 0, decodedString.size)
}

fun Bitmap.toEncodedString(): String {
    val baos = ByteArrayOutputStream()
    // PNG is lossless, so the quality value of 100 has no effect on the output.
    this.compress(Bitmap.CompressFormat.PNG, 100, baos)
    return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
}
