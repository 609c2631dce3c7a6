package stone.application.enums

/**
 * Payment type of a transaction; BuilderUtil.getTypeOfTransaction gives each its receipt label.
 */
enum class TypeOfTransactionEnum {
    DEBIT,
    CREDIT,
    VOUCHER,
    INSTANT_PAYMENT,
    PIX
}
