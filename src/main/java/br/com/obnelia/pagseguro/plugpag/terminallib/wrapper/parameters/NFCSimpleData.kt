/*
 * NFCData narrowed to a single slot, used as both start and end.
 */
package br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.parameters

class NFCSimpleData(cardType: Int, slot: Int, value: ByteArray = byteArrayOf()) : NFCData() {

    val value: ByteArray
        get() = slots[startSlot][NFCData.NFC_DATA] as ByteArray

    init {
        typeCard = cardType
        startSlot = slot
        endSlot = slot
        // slot must lie in 0..63, or indexing throws.
        slots[startSlot][NFC_DATA] = value
    }
}
