package stone.application.xml.enums

/**
 * Card account a payment is drawn from.
 */
enum class AccountTypeEnum {
    Checking,
    CreditCard
}
