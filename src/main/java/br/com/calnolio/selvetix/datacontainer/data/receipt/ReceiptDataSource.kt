package br.com.calnolio.selvetix.datacontainer.data.receipt

import android.graphics.Bitmap
import br.com.calnolio.selvetix.datacontainer.api.receipt.ReceiptTypeEnum
import br.com.calnolio.selvetix.datacontainer.data.receipt.model.Receipt

/**
 * Where the data container keeps receipt images, one folder per receipt type.
 */
interface ReceiptDataSource {
    fun save(receiptTypeEnum: ReceiptTypeEnum, receiptImage: Bitmap, receiptId: String): Boolean
    fun get(receiptTypeEnum: ReceiptTypeEnum): Receipt
    fun get(receiptTypeEnum: ReceiptTypeEnum, receiptId: String): Receipt
    fun getReceiptAvailability(): List<Receipt>
    fun deleteAll(): Boolean
}
