/*
 * Pairs a card removal detection mode with a one-byte card id.
 */
package br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.parameters

data class NFCDetectRemoveCardData(
    val detectRemoveCardType: NFCRemoveCardType,
    val cardId: Byte
)
