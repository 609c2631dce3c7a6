/*
 * Holds the outcome of a command exchange: returned bytes, message and error code.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.data.result

data class PlugPagCmdExchangeResult(
    val cmd: ByteArray? = null,
    var message: String? = null,
    var errorCode: String? = null,
)
