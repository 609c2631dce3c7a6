/*
 * Pairs a one-byte card id with one of three removal types: HALT, REMOVE or EMV.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper

data class PlugPagNFCDetectRemoveCard(
    val detectRemoveCardType: PlugPagNearFieldRemoveCardType,
    val cardId: Byte
)

enum class PlugPagNearFieldRemoveCardType {
    HALT,
    REMOVE,
    EMV
}
