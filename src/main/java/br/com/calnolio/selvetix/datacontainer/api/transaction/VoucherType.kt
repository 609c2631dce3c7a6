package br.com.calnolio.selvetix.datacontainer.api.transaction

/**
 * Voucher kind of a card, stored by its name; None when the card is not a voucher.
 */
enum class VoucherType {
    None
}
