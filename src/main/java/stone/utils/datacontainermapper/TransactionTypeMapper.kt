/*
 * Maps transaction types from the SDK enum to the data-container enum, and back from a stored name
 * string.
 */
package stone.utils.datacontainermapper

import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionType
import stone.application.enums.TypeOfTransactionEnum

fun TypeOfTransactionEnum.toDataContainerTransactionType(): TransactionType = when (this) {
    TypeOfTransactionEnum.CREDIT -> TransactionType.CREDIT
    TypeOfTransactionEnum.DEBIT -> TransactionType.DEBIT
    TypeOfTransactionEnum.VOUCHER -> TransactionType.VOUCHER
    // INSTANT_PAYMENT and PIX both map to INSTANT_PAYMENT, so the reverse mapping below can never
    // give back PIX.
    TypeOfTransactionEnum.INSTANT_PAYMENT, TypeOfTransactionEnum.PIX -> TransactionType.INSTANT_PAYMENT
}

/**
 * Unlike the instalment mapping, a name that matches no constant throws IllegalStateException
 * through error() instead of falling back to a default.
 */
fun String.toSdkTransactionType(): TypeOfTransactionEnum = when {
    this == TransactionType.CREDIT.name -> TypeOfTransactionEnum.CREDIT
    this == TransactionType.DEBIT.name -> TypeOfTransactionEnum.DEBIT
    this == TransactionType.VOUCHER.name -> TypeOfTransactionEnum.VOUCHER
    this == TransactionType.INSTANT_PAYMENT.name -> TypeOfTransactionEnum.INSTANT_PAYMENT
    else -> error("transaction type $this not exists.")
}
