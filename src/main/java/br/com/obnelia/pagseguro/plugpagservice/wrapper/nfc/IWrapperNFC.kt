/*
 * Contract for NFC card work. A high-level read and write pair takes PlugPagNearFieldCardData.
 * Separately, a family of Directly calls handles each step of a card session on its own: starting,
 * detecting, authenticating, reading or writing a slot, detecting removal and stopping. The same
 * interface also carries raw APDU exchange and the LED and beep controls.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.nfc

import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagAbortResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagNFCDetectRemoveCard
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagNFCResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagNearFieldCardData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagBeepData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagLedData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagNFCAuth
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagNFCAuthDirectly
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagSimpleNFCData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.result.PlugPagCmdExchangeResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.result.PlugPagNFCInfosResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.result.PlugPagNFCInfosResultDirectly

/**
 * NFC card operations, and the LED and beep that go with them. The Int results are 1 for success
 * and -1 for failure.
 */
interface IWrapperNFC {
    fun readFromNFCCard(cardData: PlugPagNearFieldCardData): PlugPagNFCResult

    fun writeToNFCCard(cardData: PlugPagNearFieldCardData): PlugPagNFCResult

    fun abortNFC(): PlugPagAbortResult

    fun startNFCCardDirectly(): Int

    fun stopNFCCardDirectly(): Int

    /**
     * Authenticates with the default read timeout.
     */
    fun authNFCCardDirectly(authData: PlugPagNFCAuth): Int = authNFCCardDirectly(authData, DEFAULT_TIMEOUT)

    /**
     * The timeout passes through unchanged; the single-argument overload supplies DEFAULT_TIMEOUT.
     */
    fun authNFCCardDirectly(authData: PlugPagNFCAuth, timeout: Int): Int

    /**
     * Authenticates from PlugPagNFCAuthDirectly and, unlike authNFCCardDirectly, takes no timeout.
     */
    fun justAuthNfcDirectly(authData: PlugPagNFCAuthDirectly): Int

    fun readNFCCardDirectly(cardData: PlugPagSimpleNFCData): PlugPagNFCResult

    fun writeToNFCCardDirectly(cardData: PlugPagSimpleNFCData): Int

    fun detectNfcCardDirectly(cardType: Int, timeout: Int): PlugPagNFCInfosResultDirectly

    fun detectNfcRemoveDirectly(removeCard: PlugPagNFCDetectRemoveCard): Int

    fun getNFCInfos(cardType: Int): PlugPagNFCInfosResult

    /**
     * dataLength travels alongside the array and is not taken from command.size.
     */
    fun apduCommand(command: ByteArray, dataLength: Int): PlugPagCmdExchangeResult

    fun setLed(ledData: PlugPagLedData): Int

    fun beep(beepData: PlugPagBeepData): Int

    companion object {
        /** Seconds an authentication waits for the card. */
        const val DEFAULT_TIMEOUT = 10
    }
}
