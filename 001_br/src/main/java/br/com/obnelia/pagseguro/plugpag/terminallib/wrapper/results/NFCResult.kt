package br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.results

import java.util.HashMap

data class NFCResult(
    val startSlot: Int,
    val endSlot: Int,
    val slots: Array<HashMap<String, ByteArray>>,
    val result: Int
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NFCResult

        if (startSlot != other.startSlot) return false
        if (endSlot != other.endSlot) return false
        // Slots are compared element by element, so slot order matters.
        if (!slots.contentEquals(other.slots)) return false
        return result == other.result
    }

    /**
     * Uses the array's content hash, matching how equals compares slots.
     */
    override fun hashCode(): Int {
        return ((startSlot * 31 + endSlot) * 31 + slots.contentHashCode()) * 31 + result
    }
}
