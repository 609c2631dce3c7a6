/*
 * Turns a text into a QR code image: ZXing encodes it into a bit matrix requested at 432 by 432,
 * each cell becomes an opaque black or white pixel, and the pixel array is copied into a new
 * ARGB_8888 Bitmap wrapped for parceling.
 */
package br.com.calnolio.payment.domain.paymentflow.qrcode.bitmap

import android.graphics.Bitmap
import android.graphics.Color

import br.com.calnolio.payment.domain.exception.PalException

import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException

import com.google.zxing.common.BitMatrix

import com.google.zxing.qrcode.QRCodeWriter

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class QRCodeEncoderImpl : QRCodeEncoder {
    
    companion object {
        /**
         * Serves as both the requested matrix width and height and the row stride passed to
         * setPixels.
         */
        private const val WIDTH_HEIGHT_STRIDE = 432
        private const val OFFSET_X_Y = 0
    }
    
    private val qrCodeWriter = QRCodeWriter()
    private val logger: Logger = LoggerFactory.getLogger(QRCodeEncoderImpl::class.java)
    
    override fun encodeAsBitmap(input: String): BitmapWrapper {
        logger.trace("encodeAsBitmap(input = '{}')", input)
        
        val bitMatrix: BitMatrix
        try {
            bitMatrix = qrCodeWriter.encode(input, BarcodeFormat.QR_CODE, WIDTH_HEIGHT_STRIDE, WIDTH_HEIGHT_STRIDE)
        } catch (e: WriterException) {
            // Encoding failures surface as PalException with codes -12 and -120 and the writer's
            // message; other exceptions pass through unchanged.
            throw PalException(-12, -120, e.message)
        }
        val bitMatrixWidth = bitMatrix.width
        val bitMatrixHeight = bitMatrix.height
        val pixels = IntArray(bitMatrixWidth * bitMatrixHeight)
        for (y in 0..<bitMatrixHeight) {
            // Rows are laid out one after another, so pixel (x, y) sits at y * width + x; for
            // example, (5, 2) in a 432-wide matrix lands at index 869.
            val offset = y * bitMatrixWidth
            for (x in 0..<bitMatrixWidth) {
                // Set bits are the dark modules of the code.
                pixels[offset + x] = if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE
            }
        }
        val bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, OFFSET_X_Y, WIDTH_HEIGHT_STRIDE, OFFSET_X_Y, OFFSET_X_Y, bitMatrixWidth, bitMatrixHeight)
        
        logger.trace("encodeAsBitmap")
        return BitmapWrapper(bitmap)
    }
}
