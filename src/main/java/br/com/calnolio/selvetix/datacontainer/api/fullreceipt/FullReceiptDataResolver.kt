/*
 * Reads receipts from the content provider under the full_receipt/ path, turning each cursor row
 * into a FullReceiptQuery with the shared row mapper.
 */
package br.com.calnolio.selvetix.datacontainer.api.fullreceipt

import br.com.calnolio.selvetix.datacontainer.api.filter.Filter
import br.com.calnolio.selvetix.datacontainer.api.fullreceipt.FullReceiptContract.FullReceipt
import br.com.calnolio.selvetix.datacontainer.api.resolver.ContentProviderResolver

class FullReceiptDataResolver(
    private val contentProviderResolver: ContentProviderResolver
): FullReceiptApi {

    private fun getReceiptByFilter(filter: Filter?) =
        contentProviderResolver.query("full_receipt/", filter, fullReceiptQueryMapper)

    override fun getAllReceipt() = contentProviderResolver.query("full_receipt/",null,fullReceiptQueryMapper)

    /**
     * Matches full_receipt_id through a bound argument; first() throws NoSuchElementException when
     * no row matches, and any further rows are ignored.
     */
    override fun getReceiptDetails(receiptId: Long): FullReceiptQuery =
        getReceiptByFilter(
            Filter(
                columnsProjection = FullReceipt.columnsProjection,
                whereClause = "full_receipt_id = ?",
                whereArguments = arrayOf(receiptId.toString())
            )
        ).first()
}
