/*
 * One error entry, kept as display strings, for a support receipt.
 */
package br.com.selvetix.receiptgenerator.model.support

data class SupportErrorItem(
    val dateTime: String,
    val paymentType: String,
    val paymentId: String,
    val paymentErrorMessage: String
)
