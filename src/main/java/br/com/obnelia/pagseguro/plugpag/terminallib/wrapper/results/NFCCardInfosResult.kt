/*
 * Holds the outcome of an NFC card read: a status code plus an optional card type, cid, byte array
 * and serial number. Equality and hashing compare byte arrays by their content rather than by
 * identity, and toString hides all card data.
 */
package br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.results

import java.io.Serializable

data class NFCCardInfosResult(
    val result: Int,                        // Status da leitura da maquina
    val cardType: Byte? = null,             // Tipo de cartão
    val cid: Byte? = null,
    val other: ByteArray? = null,
    val serialNumber: Serializable? = null
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NFCCardInfosResult

        if (result != other.result) return false
        if (cardType != other.cardType) return false
        if (cid != other.cid) return false
        // Payloads are equal when both are missing or their contents match
        if (!this.other.contentEquals(other.other)) return false
        // A ByteArray serial equals only another ByteArray with the same bytes; the safe cast
        // turns any other type into null, which makes them unequal.
        if (serialNumber is ByteArray) {
            if (!serialNumber.contentEquals(other.serialNumber as? ByteArray)) return false
        } else if (serialNumber != other.serialNumber) return false

        return true
    }

    override fun hashCode(): Int {
        var hash = result * 31
        hash = (hash + (cardType?.toInt() ?: 0)) * 31
        hash = (hash + (cid?.toInt() ?: 0)) * 31
        hash += other?.contentHashCode() ?: 0
        val serial = serialNumber
        // As in equals, a ByteArray serial hashes by content, so results that compare equal give
        // equal hashes.
        return if (serial is ByteArray) {
            serial.contentHashCode() + hash * 31
        } else {
            hash * 31 + (serial?.hashCode() ?: 0)
        }
    }

    // Card data is kept out of the string form
    override fun toString(): String = "NFCCardInfosResult"
}
