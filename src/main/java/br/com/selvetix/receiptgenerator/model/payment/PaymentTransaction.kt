package br.com.selvetix.receiptgenerator.model.payment

import br.com.selvetix.receiptgenerator.model.common.Transaction

/**
 * @param approvedWithPassword if the transaction was approved with password or not.
 *
 * @param installmentText The text relative to the transaction installment.
 *
 * @param installmentValue The value relative to the transaction installment.
 */
open class PaymentTransaction(
    authorizationCode: String,
    totalAmount: Int,
    typeName: String,
    val approvedWithPassword: Boolean,
    val installmentText: String?,
    val installmentValue: Int?
) : Transaction(authorizationCode, totalAmount, typeName)
