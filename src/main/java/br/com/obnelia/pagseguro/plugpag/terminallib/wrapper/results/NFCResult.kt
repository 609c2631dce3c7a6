/*
 * Holds an NFC read's slot range, per-slot maps of byte arrays and status, overriding equals and
 * hashCode so arrays count by content; slotsEqual and slotsHash keep the two consistent.
 */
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
        if (!slotsEqual(slots, other.slots)) return false
        return result == other.result
    }

    /**
     * Slots match when key sets are equal and every array has the same bytes as its counterpart;
     * slot arrays of different length never match.
     */
    private fun slotsEqual(a: Array<HashMap<String, ByteArray>>, b: Array<HashMap<String, ByteArray>>): Boolean =
        a.size == b.size && a.indices.all { i ->
            a[i].keys == b[i].keys && a[i].all { (k, v) -> b[i][k]?.let { v.contentEquals(it) } == true }
        }

    /**
     * Summing entries makes order within a slot irrelevant, while slot position still matters; for
     * example, two empty slots give (1*31)*31 = 961.
     */
    private fun slotsHash(a: Array<HashMap<String, ByteArray>>): Int =
        a.fold(1) { h, m -> h * 31 + m.entries.fold(0) { s, e -> s + (e.key.hashCode() xor e.value.contentHashCode()) } }

    /**
     * Uses a content hash of the slots, matching how equals compares slots.
     */
    override fun hashCode(): Int {
        return ((startSlot * 31 + endSlot) * 31 + slotsHash(slots)) * 31 + result
    }
}
