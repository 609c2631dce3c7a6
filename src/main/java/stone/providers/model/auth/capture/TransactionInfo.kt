/*
 * Holds the transaction key, the amount as text and optional chip data, all read by
 * CaptureApiRequest.
 */
package stone.providers.model.auth.capture

data class TransactionInfo(val transactionKey: String, val amount: String, val iccRelatedDataCapture: String? = null)
