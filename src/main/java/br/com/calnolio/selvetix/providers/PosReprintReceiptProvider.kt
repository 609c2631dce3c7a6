/*
 * Re-renders the receipt of a stored transaction for reprinting and queues its pages on the parent
 * print provider. doInBackground looks up the transaction by id and builds bitmaps for the
 * requested receipt type. It stamps each page with the reprint background and hands the pages to
 * addBitmap before calling print. Lookup or rendering failures are recorded as an ErrorsEnum entry
 * in errorsList. getBase64Image can later export the same pages kept in bitmaps.
 */
package br.com.calnolio.selvetix.providers

import android.content.Context
import android.graphics.Bitmap
import android.util.Base64

import br.com.calnolio.selvetix.R

import java.io.ByteArrayOutputStream

import stone.application.enums.ErrorsEnum
import stone.application.enums.ReceiptType
import stone.database.transaction.TransactionDAO
import stone.database.transaction.TransactionObject
import stone.exception.InvalidTransactionStatusException
import stone.receipt.builder.ReceiptBuilder
import stone.utils.LogUtils
import stone.utils.extensions.addWatermark

class PosReprintReceiptProvider @JvmOverloads constructor(
    context: Context,
    private val transactionId: Int,
    private val receiptType: ReceiptType,
    private val companyLogo: Bitmap? = null,
    private val transactionDAO: TransactionDAO = TransactionDAO(context)
) : PosPrintProvider(context) {

    /**
     * Holds the watermarked pages from the last doInBackground run. It stays empty when the
     * transaction is missing or rendering throws.
     */
    private var bitmaps = listOf<Bitmap>()

    companion object {
        private val TAG = PosReprintReceiptProvider::class.simpleName
    }

    private fun getTransaction(transactionId: Int): TransactionObject? {
        return transactionDAO.findTransactionWithId(transactionId)
    }

    override fun doInBackground(vararg params: Any?): Any? {
        try {
            getTransaction(transactionId)?.let {
                // The two !! operators turn a null receipt list or a null page into a
                // NullPointerException, which the generic catch records as UNKNOWN_ERROR.
                bitmaps = ReceiptBuilder(
                    context,
                    it,
                    companyLogo
                )
                    .buildReceipt(receiptType)!!
                    .map { bitmap ->
                        bitmap!!.addWatermark(
                            context = context,
                            background = R.drawable.reprint_background
                        )
                    }

                bitmaps.forEach { bitmap ->
                    addBitmap(bitmap)
                }
            } ?: run {
                // Reached only when findTransactionWithId returns null. No bitmaps are added in
                // this case.
                errorsList.add(ErrorsEnum.TRANSACTION_NOT_FOUND)
                LogUtils.loge(TAG, "doInBackground - Transaction not found")
            }
        } catch (e: InvalidTransactionStatusException) {
            errorsList.add(ErrorsEnum.INVALID_TRANSACTION_STATUS)
            LogUtils.loge(TAG, "doInBackground", e)
        } catch (e: Exception) {
            errorsList.add(ErrorsEnum.UNKNOWN_ERROR)
            LogUtils.loge(TAG, "doInBackground", e)
        }

        // Runs after the success path and after every caught exception, so the print step can see
        // errorsList.
        print()
        return Unit
    }

    fun getBase64Image(): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        // Every page is written as a separate PNG into one shared stream, so three pages give
        // three PNG images back to back. PNG is lossless, so the quality of 100 has no effect.
        bitmaps.forEach { it.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream) }

        val byteArrayImage: ByteArray = byteArrayOutputStream.toByteArray()
        // NO_WRAP keeps the Base64 text on a single line with no line breaks.
        return Base64.encodeToString(byteArrayImage, Base64.NO_WRAP)
    }
}
