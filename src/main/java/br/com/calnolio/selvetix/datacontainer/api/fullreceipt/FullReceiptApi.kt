package br.com.calnolio.selvetix.datacontainer.api.fullreceipt

/**
 * Receipt data read from the data container's full_receipt view.
 */
interface FullReceiptApi {
    fun getAllReceipt(): List<FullReceiptQuery>
    fun getReceiptDetails(receiptId: Long): FullReceiptQuery
}
