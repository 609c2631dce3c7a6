/*
 * Describes the transaction part of a payment request: id, type, amount, initiator, order,
 * optional instalments and card brand.
 */
package stone.providers.model.auth.payment

import stone.application.enums.CardBrandEnum
import stone.application.enums.TypeOfTransactionEnum

/**
 * Only isFallback, which defaults to false, and instalmentData, which defaults to null, can be
 * omitted.
 */
data class TransactionDetail(
    var id: Int,
    var isFallback: Boolean = false,
    var transactionType: TypeOfTransactionEnum,
    var amount: String,
    var initiatorId: String,
    var orderId: String,
    var instalmentData: InstalmentData? = null,
    var brandEnum: CardBrandEnum
)
