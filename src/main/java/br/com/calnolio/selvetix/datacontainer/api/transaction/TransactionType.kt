package br.com.calnolio.selvetix.datacontainer.api.transaction

/**
 * Card transaction type, stored in the data container by its name.
 */
enum class TransactionType {
    CREDIT,
    DEBIT,
    VOUCHER,
    INSTANT_PAYMENT
}
