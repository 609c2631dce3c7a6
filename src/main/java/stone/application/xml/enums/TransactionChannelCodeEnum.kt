package stone.application.xml.enums

/**
 * Channel a transaction came through; TransactionChannelCodeConverter writes its four-letter code.
 */
enum class TransactionChannelCodeEnum {
    MobilePOS,
    MailOrder,
    TelephoneOrder,
    ElectronicCommerce,
    TelevisionPayment
}
