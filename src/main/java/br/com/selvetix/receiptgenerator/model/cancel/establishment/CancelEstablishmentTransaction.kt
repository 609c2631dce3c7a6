/*
 * Has the same fields as CancelClientTransaction, but is a distinct type, so a client transaction
 * cannot be passed to an establishment receipt.
 */
package br.com.selvetix.receiptgenerator.model.cancel.establishment

import br.com.selvetix.receiptgenerator.model.common.Transaction

class CancelEstablishmentTransaction(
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
