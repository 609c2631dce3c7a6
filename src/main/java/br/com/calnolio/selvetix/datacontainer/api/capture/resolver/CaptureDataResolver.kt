/*
 * Reads and writes capture requests through a ContentProviderResolver. The mappers convert between
 * rows, ContentValues and the capture types. Lookup and save turn any exception into null or 0,
 * while the pending listing lets failures reach the caller.
 */
package br.com.calnolio.selvetix.datacontainer.api.capture.resolver

import br.com.calnolio.selvetix.datacontainer.api.capture.CaptureApi
import br.com.calnolio.selvetix.datacontainer.api.capture.CaptureContract
import br.com.calnolio.selvetix.datacontainer.api.capture.CaptureRequest
import br.com.calnolio.selvetix.datacontainer.api.capture.TransactionToCapture
import br.com.calnolio.selvetix.datacontainer.api.filter.Filter
import br.com.calnolio.selvetix.datacontainer.api.resolver.ContentProviderResolver

class CaptureDataResolver(private val contentProvideResolver: ContentProviderResolver) :
    CaptureApi {

    // Any failure while querying is reported as "no capture request"
    override fun getCapture(transactionId: Long) = try {
        // Only the first mapped row is kept: several rows for one transaction yield the first, and
        // no rows yield null.
        contentProvideResolver.query(
            path = "captureRequest/",
            filter = Filter(
                projection = CaptureContract.CaptureRequest.columnsProjection,
                whereClause = "capture_request_transaction_id = ?",
                whereArgs = arrayOf(transactionId.toString())
            ),
            mapper = captureRequestQueryMapper
        ).firstOrNull()
    } catch (e: Exception) {
        null
    }

    /**
     * No filter is sent, so the pending/ path alone decides which rows come back.
     */
    override fun getNotCapturedApprovedTransactions() = contentProvideResolver.query(
        path = "captureRequest/pending/",
        filter = null,
        mapper = transactionToCaptureQueryMapper
    )

    // Any failure while inserting is reported as id 0
    override fun saveCapture(captureRequest: CaptureRequest) = try {
        contentProvideResolver.insert(
            path = "captureRequest/",
            item = captureRequest,
            mapper = captureRequestCommandMapper
        )
    } catch (e: Exception) {
        0L
    }
}
