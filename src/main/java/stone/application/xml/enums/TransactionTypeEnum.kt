package stone.application.xml.enums

/**
 * Transaction type of the acquirer messages.
 */
enum class TransactionTypeEnum {
    CREDIT,
    DEBIT,
    VOUCHER,
    CREDIT_ONLY,
    DEBIT_ONLY
}
