/*
 * Pairs a transaction id with its iccRelatedData text.
 */
package br.com.calnolio.selvetix.datacontainer.api.capture

data class CaptureRequest(
    val transactionId: Long,
    val iccRelatedData: String
)
