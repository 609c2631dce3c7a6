package br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.parameters

import java.io.Serializable

/**
 * 64 slots (slot[0..63]), each a map holding the "pwd" and "data" byte arrays.
 */
open class NFCData : Serializable {
    /**
     * type = Type of card ISO14443_AB, EMV_AB, ONLY_A, ONLY_B or ONLY_M
     */
    var typeCard: Int = ONLY_M
    /**
     * Read timeout in seconds.
     */
    var timeOutReadInSeconds: Int = READ_TIMEOUT_IN_SECONDS
    /**
     * By default the range runs 1..63, so slot 0 is left out unless startSlot is changed.
     */
    var startSlot: Int = 1
    var endSlot = END_SLOT

    /**
     * Each slot starts with a pwd of six 0xFF bytes and sixteen zero data bytes, keyed by NFC_PWD
     * and NFC_DATA.
     */
    var slots: Array<HashMap<String,ByteArray>> = Array(SLOT_ARRAY_SIZE) {i->
        hashMapOf("pwd" to byteArrayOf(-1,-1,-1,-1,-1,-1),
                "data" to byteArrayOf(0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00))
    }


    companion object {
        private const val serialVersionUID = 1L

        const val ISO14443_AB = 0
        const val EMV_AB = 1
        const val ONLY_A = 2
        const val ONLY_B = 3
        const val ONLY_M = 4

        const val NFC_PWD = "pwd"
        const val NFC_DATA = "data"

        private const val SLOT_ARRAY_SIZE: Int = 64
        private const val END_SLOT: Int = 63
        private const val READ_TIMEOUT_IN_SECONDS = 10
    }

}
