package br.com.obnelia.pagseguro.plugpagservice.wrapper

/**
 * Slots read or written from startSlot to endSlot; result 1 is success and -1 failure.
 */
class PlugPagNFCResult(
    val startSlot: Int,
    val endSlot: Int,
    val slots: Array<HashMap<String, ByteArray>>,
    val result: Int
)
