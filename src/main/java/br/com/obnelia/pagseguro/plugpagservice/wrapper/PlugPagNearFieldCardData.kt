package br.com.obnelia.pagseguro.plugpagservice.wrapper

import java.io.Serializable

/**
 * The slots of an NFC card to read or write: 64 slots, each a map with the "pwd" and "data" byte
 * arrays. timeOutRead is in seconds.
 */
open class PlugPagNearFieldCardData : Serializable {
    var typeCard: Int = ONLY_M
    var timeOutRead: Int = 10
    var startSlot: Int = 1
    var endSlot: Int = 63
    var slots: Array<HashMap<String, ByteArray>> = Array(64) {
        hashMapOf("pwd" to byteArrayOf(-1, -1, -1, -1, -1, -1), "data" to ByteArray(16))
    }

    companion object {
        const val ISO14443_AB = 0
        const val EMV_AB = 1
        const val ONLY_A = 2
        const val ONLY_B = 3
        const val ONLY_M = 4
    }
}
