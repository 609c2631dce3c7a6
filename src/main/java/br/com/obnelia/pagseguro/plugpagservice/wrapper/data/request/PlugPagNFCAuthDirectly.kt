package br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request

import java.util.Arrays

/**
 * Dados da autenticação direta do cartão.
 *
 * @property slotNumber endereço de leitura e escrita ou código do bloco onde será lida a chave do cartão
 * @property password senha que será autenticada
 * @property em1KeyType tipo de chave A ou B [EM1KeyType]
 * @property serialNumber número do serial
 *
 */
data class PlugPagNFCAuthDirectly(
    val slotNumber: Byte,
    val password: ByteArray,
    val em1KeyType: EM1KeyType,
    val serialNumber: ByteArray
) {

    /**
     * This returns only the class name, so the password and serial number never appear in string
     * output or logs.
     */
    override fun toString(): String {
        return "PlugPagNFCAuthDirectly"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is PlugPagNFCAuthDirectly) {
            return false
        } else if (slotNumber != other.slotNumber) {
            return false
        } else if (password != other.password) {
            return false
        } else if (em1KeyType != other.em1KeyType) {
            return false
        } else if (serialNumber != other.serialNumber) {
            return false
        }

        return true

    }

    /**
     * Fields are folded in with the multiplier 31, and both arrays are hashed by their contents
     * through Arrays.hashCode.
     */
    override fun hashCode(): Int {
        var result: Int = slotNumber.hashCode()
        result = result * 31 + Arrays.hashCode(password)
        result = result * 31 + em1KeyType.hashCode()
        result = result * 31 + Arrays.hashCode(serialNumber)
        return result
    }

}
