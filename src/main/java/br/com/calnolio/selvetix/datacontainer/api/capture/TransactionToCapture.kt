/*
 * Carries a transaction's ids, authorized amount and nullable iccRelatedData.
 */
package br.com.calnolio.selvetix.datacontainer.api.capture

data class TransactionToCapture(
    val transactionId: Long,
    val itk: String,
    val amountAuthorized: String,
    val atk: String,
    val iccRelatedData: String?
)
