/*
 * Adds a nullable orderId and a required atk to the Transaction fields for the client cancellation
 * receipt.
 */
package br.com.selvetix.receiptgenerator.model.cancel.client

import br.com.selvetix.receiptgenerator.model.common.Transaction

class CancelClientTransaction(
    authorizationCode: String,
    totalAmount: Int,
    typeName: String,
    val orderId: String?,
    val atk: String
) : Transaction(
    authorizationCode,
    totalAmount,
    typeName
)
