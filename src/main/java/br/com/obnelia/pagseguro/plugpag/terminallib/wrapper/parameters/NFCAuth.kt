/*
 * Authentication parameters for one NFC slot, with equality and hashing based on the password's
 * contents rather than its array reference.
 */
package br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.parameters

data class NFCAuth(
    val type: Int,
    val slotNumber: Byte,
    val password: ByteArray,
    val cardKeyType: NFCCardKeyType = NFCCardKeyType.TYPE_A
) {
    /**
     * Two NFCAuth objects holding separate arrays with the same bytes compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as NFCAuth

        if (type != other.type) return false
        if (slotNumber != other.slotNumber) return false
        if (!password.contentEquals(other.password)) return false
        return cardKeyType == other.cardKeyType
    }

    override fun hashCode(): Int {
        var result = type
        result = 31 * result + slotNumber
        result = 31 * result + password.contentHashCode()
        // Enum name hash stays the same across runs, unlike the identity-based enum hashCode.
        result = 31 * result + cardKeyType.name.hashCode()
        return result
    }

    /**
     * Fixed text keeps password bytes out of string output.
     */
    override fun toString(): String = "NFCAuth"
}
