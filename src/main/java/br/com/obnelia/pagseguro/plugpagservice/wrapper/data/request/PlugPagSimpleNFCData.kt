/*
 * Describes a single-slot NFC card request. The init copies the card type and slot into the
 * inherited fields, so startSlot and endSlot are equal.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagNearFieldCardData

class PlugPagSimpleNFCData(
    var cardType: Int,
    var slot: Int,
    var value: ByteArray = byteArrayOf()
) : PlugPagNearFieldCardData() {

    init {
        typeCard = cardType
        startSlot = this.slot
        endSlot = this.slot
        // value is stored under "data" for that slot and defaults to an empty array.
        slots[this.startSlot]["data"] = this.value
    }

}
