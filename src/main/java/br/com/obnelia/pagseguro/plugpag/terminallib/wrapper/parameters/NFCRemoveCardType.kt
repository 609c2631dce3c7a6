/*
 * Removal detection modes, each encoded as the ASCII byte of its initial letter.
 */
package br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.parameters

enum class NFCRemoveCardType(val value: Byte) {
    HALT(value = 0x48), //H
    REMOVE(value = 0x52), //R
    EMV(value = 0x45); //E

    companion object {
        fun getByValueOrNull(value: Byte): NFCRemoveCardType? {
            // Any other byte returns null.
            return values().firstOrNull { it.value == value }
        }
    }
}
