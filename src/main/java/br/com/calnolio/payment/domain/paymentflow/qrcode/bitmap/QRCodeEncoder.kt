package br.com.calnolio.payment.domain.paymentflow.qrcode.bitmap

/**
 * Draws a QR code for a text (a BR Code payload) as a bitmap.
 */
interface QRCodeEncoder {
    fun encodeAsBitmap(input: String): BitmapWrapper

    companion object {
        fun get(): QRCodeEncoder = QRCodeEncoderImpl()
    }
}
