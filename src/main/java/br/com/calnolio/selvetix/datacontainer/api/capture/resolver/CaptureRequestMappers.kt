/*
 * Lambdas that convert between the capture types and Android ContentValues or Cursor rows, keyed
 * by column name. Each query mapper reads only the cursor's current row, so the caller must
 * position it.
 */
package br.com.calnolio.selvetix.datacontainer.api.capture.resolver

import android.content.ContentValues
import android.database.Cursor
import br.com.calnolio.selvetix.datacontainer.api.capture.CaptureRequest
import br.com.calnolio.selvetix.datacontainer.api.capture.TransactionToCapture

internal val captureRequestCommandMapper: (CaptureRequest) -> ContentValues = {
    ContentValues().apply {
        put("capture_request_transaction_id", it.transactionId)
        put("capture_request_icc_related_data", it.iccRelatedData)
    }
}

/**
 * getColumnIndex returns -1 for a column absent from the projection, and reading at that index
 * fails. In getCapture that failure becomes null.
 */
internal val captureRequestQueryMapper: (Cursor) -> CaptureRequest = {
    with(it) {
        CaptureRequest(
            transactionId = getLong(getColumnIndex("capture_request_transaction_id")),
            iccRelatedData = getString(getColumnIndex("capture_request_icc_related_data"))
        )
    }
}

internal val transactionToCaptureQueryMapper: (Cursor) -> TransactionToCapture = {
    with(it) {
        // The row must carry columns prefixed transaction_, authorization_ and capture_request_
        // together, as returned by the pending path.
        val transactionId = getLong(getColumnIndex("transaction_id"))
        val atk = getString(getColumnIndex("authorization_atk"))
        val amountAuthorized = getString(getColumnIndex("authorization_amount_authorized"))
        val itk = getString(getColumnIndex("transaction_itk"))
        val iccRelatedData = getString(getColumnIndex("capture_request_icc_related_data"))
        TransactionToCapture(
            transactionId = transactionId,
            itk = itk,
            amountAuthorized = amountAuthorized,
            atk = atk,
            iccRelatedData = iccRelatedData
        )
    }
}
