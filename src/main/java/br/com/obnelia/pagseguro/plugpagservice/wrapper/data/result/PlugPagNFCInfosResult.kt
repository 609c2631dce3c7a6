/*
 * Carries an NFC card read result: a status code plus optional card type, cid, extra bytes and
 * serial number.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.data.result

import java.io.Serializable

data class PlugPagNFCInfosResult(
    val result: Int,
    val cardType: Byte? = null,
    val cid: Byte? = null,
    val other: ByteArray? = null,
    val serialNumber: Serializable? = null,
)
