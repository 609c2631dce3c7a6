/*
 * Same NFC read result shape, but the serial number is kept as raw bytes rather than Serializable.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.data.result

data class PlugPagNFCInfosResultDirectly(
    val result: Int,
    val cardType: Byte? = null,
    val cid: Byte? = null,
    val other: ByteArray? = null,
    val serialNumber: ByteArray? = null,
)
