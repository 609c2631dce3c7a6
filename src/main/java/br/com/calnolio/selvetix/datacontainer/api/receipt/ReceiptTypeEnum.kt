package br.com.calnolio.selvetix.datacontainer.api.receipt

/**
 * Receipt copies, stored by their name.
 */
enum class ReceiptTypeEnum {
    PAYMENT_CLIENT,
    PAYMENT_MERCHANT,
    CANCEL_CLIENT,
    CANCEL_MERCHANT
}
