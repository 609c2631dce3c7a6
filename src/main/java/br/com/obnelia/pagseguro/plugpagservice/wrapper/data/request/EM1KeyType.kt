package br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request

/**
 * Tipo de chave EM1: [TYPE_A] ou [TYPE_B]
 */
enum class EM1KeyType(val value: Byte) {

    /**
     * TYPE_A is the default key type in PlugPagNFCAuth.
     */
    TYPE_A(0x41.toByte()),

    TYPE_B(0x42.toByte())

}
