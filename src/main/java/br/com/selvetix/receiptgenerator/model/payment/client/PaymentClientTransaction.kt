package br.com.selvetix.receiptgenerator.model.payment.client

import br.com.selvetix.receiptgenerator.model.payment.PaymentTransaction

/**
 * Payment transaction of the client copy; the client copy prints no cryptogram, so builders pass
 * null for it.
 */
class PaymentClientTransaction(
    authorizationCode: String,
    totalAmount: Int,
    typeName: String,
    approvedWithPassword: Boolean,
    installmentText: String?,
    installmentValue: Int?,
    val authorizationResponseCryptogram: String?,
    val orderId: String?,
    val atk: String?
) : PaymentTransaction(authorizationCode, totalAmount, typeName, approvedWithPassword, installmentText, installmentValue)
