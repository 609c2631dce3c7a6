/*
 * Turns a stored transaction into receipt bitmaps and prints them through the inherited print
 * flow. doInBackground builds the receipt images for the chosen receipt type and adds each one to
 * the shared buffer. It then calls print, which waits for the printer callback.
 */
package br.com.calnolio.selvetix.providers

import android.content.Context
import android.graphics.Bitmap
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import stone.application.enums.ErrorsEnum
import stone.application.enums.ReceiptType
import stone.database.transaction.TransactionObject
import stone.exception.InvalidTransactionStatusException
import stone.receipt.builder.ReceiptBuilder
import stone.utils.LogUtils

class PosPrintReceiptProvider @JvmOverloads constructor(
    context: Context,
    private val transactionObject: TransactionObject,
    private var receiptType: ReceiptType,
    private val companyLogo: Bitmap? = null
) : PosPrintProvider(context) {

    companion object {
        const val TAG = "PosPrintReceiptProvider"

        private val logger: Logger = LoggerFactory.getLogger(TAG)
    }

    /**
     * Unlike the parent, this override never calls the base class's doInBackground, so printing
     * starts without that check.
     */
    override fun doInBackground(vararg params: Any?): Any? {
        logger.trace(TAG, "doInBackground")
        try {
            val receiptBuilder = ReceiptBuilder(context, transactionObject, companyLogo)
            val bitmapArray = receiptBuilder.buildReceipt(receiptType)
            // Images are appended in the order buildReceipt returns them, and they print in that
            // order.
            for (receipt in bitmapArray) {
                addBitmap(receipt)
            }
        } catch (e: InvalidTransactionStatusException) {
            errorsList.add(ErrorsEnum.INVALID_TRANSACTION_STATUS)
            logger.error("doInBackground invalidTransactionStatusException: {} ", e.message, e)
            connectionCallback.onError()
            return null
        } catch (e: Exception) {
            errorsList.add(ErrorsEnum.UNKNOWN_ERROR)
            logger.error("doInBackground Exception: {} ", e.message, e)
            LogUtils.loge(TAG, "doInBackground", e)
            connectionCallback.onError()
            return null
        }
        print()
        // Returns Unit rather than null, even when print recorded an error in errorsList.
        return Unit
    }
}
