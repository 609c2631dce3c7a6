/*
 * Parameters for authenticating an NFC slot against a given card serial number; equality compares
 * both byte arrays by content, and toString shows no field values.
 */
package br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.parameters

data class NFCAuthDirectly(
        val slotNumber: Byte,
        val password: ByteArray,
        val cardKeyType: NFCCardKeyType,
        val serialNumber: ByteArray){

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NFCAuthDirectly

        if (slotNumber != other.slotNumber) return false
        if (!password.contentEquals(other.password)) return false
        if (cardKeyType != other.cardKeyType) return false
        if (!serialNumber.contentEquals(other.serialNumber)) return false

        return true
    }

    // The intermediate result is kept as a Byte at every step.
    override fun hashCode(): Int {
        var result = slotNumber
        // Because result starts as the slotNumber Byte, each Int step is cut back to its low 8
        // bits, so hashes fall in -128..127. For example, 31*1 + 200 = 231 becomes -25. Equal
        // objects still hash alike, since every input depends on content.
        result = (31 * result + password.contentHashCode()).toByte()
        result = (31 * result + cardKeyType.name.hashCode()).toByte()
        result = (31 * result + serialNumber.contentHashCode()).toByte()
        return result.toInt()
    }

    override fun toString(): String = "NFCAuthDirectly"
}
