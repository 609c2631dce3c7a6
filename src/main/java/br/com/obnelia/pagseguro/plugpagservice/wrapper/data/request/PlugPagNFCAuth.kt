package br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request

import java.util.Arrays

/**
 * Dados para realizar a autenticação no cartão.
 *
 * @property type tipo de autenticação
 * @property slotNumber endereço de leitura e escrita ou código do bloco onde será lida a chave do cartão
 * @property password senha que será autenticada
 * @property em1KeyType tipo de chave A ou B [EM1KeyType]
 *
 */
data class PlugPagNFCAuth @JvmOverloads constructor(
    val type: Int,
    val slotNumber: Byte,
    val password: ByteArray,
    val em1KeyType: EM1KeyType = EM1KeyType.TYPE_A
) {

    /**
     * This returns only the class name, so the password bytes never appear in string output or
     * logs.
     */
    override fun toString(): String {
        return "PlugPagNFCAuth"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is PlugPagNFCAuth) {
            return false
        } else if (type != other.type) {
            return false
        } else if (slotNumber != other.slotNumber) {
            return false
        } else if (!Arrays.equals(password, other.password)) {
            return false
        } else if (em1KeyType != other.em1KeyType) {
            return false
        }

        return true

    }

    /**
     * Fields are folded in with the multiplier 31, and the password is hashed by its contents
     * through Arrays.hashCode.
     */
    override fun hashCode(): Int {
        var result: Int = type.hashCode()
        result = result * 31 + slotNumber.hashCode()
        result = result * 31 + Arrays.hashCode(password)
        result = result * 31 + em1KeyType.hashCode()
        return result
    }


}
