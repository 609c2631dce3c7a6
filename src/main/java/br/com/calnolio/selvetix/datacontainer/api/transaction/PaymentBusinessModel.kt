package br.com.calnolio.selvetix.datacontainer.api.transaction

/**
 * Business model the payment was made under, stored by its name.
 */
enum class PaymentBusinessModel {
    FULL_ACQUIRER
}
