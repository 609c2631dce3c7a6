package br.com.calnolio.selvetix.datacontainer.api.receipt

import android.graphics.Bitmap

/**
 * Receipt images kept by the data container, one per receipt type and id.
 */
interface ReceiptApi {
    fun get(receiptType: ReceiptTypeEnum): Bitmap
    fun get(receiptType: ReceiptTypeEnum, receiptId: String): Bitmap
    fun deleteAll(): Boolean
    fun save(receiptType: ReceiptTypeEnum, receiptImage: Bitmap, receiptId: String): Boolean
    fun getReceiptAvailability(): Set<ReceiptTypeEnum>
}
