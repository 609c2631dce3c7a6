package br.com.selvetix.receiptgenerator.model.payment.establishment

import br.com.selvetix.receiptgenerator.model.payment.PaymentTransaction

/**
 * Payment transaction of the establishment copy, with the cryptogram (ARQC), order id and atk it
 * prints.
 */
class PaymentEstablishmentTransaction(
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
