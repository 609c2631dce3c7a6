/*
 * Supplies the NFC implementation. The factory ignores appId and always builds TerminalServiceNFC.
 * That class converts each wrapper request type for a lazily created TerminalLib, forwards the
 * call, and converts the reply back. Calls returning Int go through toIntNFCResult. The other
 * calls map to the wrapper's result types. abortNFC copies the terminal code as it is.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.nfc

import android.content.Context

import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.TerminalLib
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagAbortResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagAppIdentification
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagNFCDetectRemoveCard
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagNFCResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagNearFieldCardData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.WrapperCompatibilityFactory
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagBeepData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagLedData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagNFCAuth
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagNFCAuthDirectly
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagSimpleNFCData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.extensions.toBeep
import br.com.obnelia.pagseguro.plugpagservice.wrapper.extensions.toIntNFCResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.extensions.toNFCAuth
import br.com.obnelia.pagseguro.plugpagservice.wrapper.extensions.toNFCAuthDirectly
import br.com.obnelia.pagseguro.plugpagservice.wrapper.extensions.toNFCData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.extensions.toNFCDetectRemoveCardData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.extensions.toNFCSimpleData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.extensions.toPlugPagCmdExchangeResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.extensions.toPlugPagNFCInfosResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.extensions.toPlugPagNFCInfosResultDirectly
import br.com.obnelia.pagseguro.plugpagservice.wrapper.extensions.toPlugPagNFCResult

internal object WrapperNFCFactory : WrapperCompatibilityFactory<IWrapperNFC>() {
    /**
     * Each call returns a new instance, which has its own TerminalLib.
     */
    override fun create(context: Context, appId: PlugPagAppIdentification): IWrapperNFC = TerminalServiceNFC(context)
}

/**
 * NFC, LED and beep through the terminal service app. Its codes (0 for success) are turned into the
 * wrapper's 1 and -1.
 */
internal class TerminalServiceNFC(private val context: Context) : IWrapperNFC {

    /**
     * Created on first use, so building the wrapper does not touch the terminal service; one
     * TerminalLib then serves every later call of this instance.
     */
    private val terminalLib by lazy { TerminalLib(context) }

    override fun readFromNFCCard(cardData: PlugPagNearFieldCardData): PlugPagNFCResult =
        terminalLib.readFromNFCCard(cardData.toNFCData()).toPlugPagNFCResult()

    override fun writeToNFCCard(cardData: PlugPagNearFieldCardData): PlugPagNFCResult =
        terminalLib.writeToNFCCard(cardData.toNFCData()).toPlugPagNFCResult()

    /**
     * Unlike the Int calls, this code is not converted: a 0 from the terminal service stays 0,
     * which PlugPagAbortListener reads as an accepted abort.
     */
    override fun abortNFC(): PlugPagAbortResult = PlugPagAbortResult(terminalLib.abortNFC().result)

    override fun startNFCCardDirectly(): Int = terminalLib.startNFCCardDirectly().toIntNFCResult()

    override fun stopNFCCardDirectly(): Int = terminalLib.stopNFCCardDirectly().toIntNFCResult()

    /**
     * Both authNFCCardDirectly overloads end here, at the lib's authNFCCard with the timeout. The
     * lib's authNFCCardDirectly is reached only through justAuthNfcDirectly.
     */
    override fun authNFCCardDirectly(authData: PlugPagNFCAuth, timeout: Int): Int =
        terminalLib.authNFCCard(authData.toNFCAuth(), timeout).toIntNFCResult()

    override fun justAuthNfcDirectly(authData: PlugPagNFCAuthDirectly): Int =
        terminalLib.authNFCCardDirectly(authData.toNFCAuthDirectly()).toIntNFCResult()

    /**
     * Only the slot is sent, narrowed with toByte, so a slot of 200 arrives as -56; no other field
     * of cardData is read.
     */
    override fun readNFCCardDirectly(cardData: PlugPagSimpleNFCData): PlugPagNFCResult =
        terminalLib.readNFCCardDirectly(cardData.slot.toByte()).toPlugPagNFCResult()

    /**
     * Unlike the read, the write converts the whole cardData.
     */
    override fun writeToNFCCardDirectly(cardData: PlugPagSimpleNFCData): Int =
        terminalLib.writeToNFCCardDirectly(cardData.toNFCSimpleData()).toIntNFCResult()

    override fun detectNfcCardDirectly(cardType: Int, timeout: Int) =
        terminalLib.detectNfcCardDirectly(cardType, timeout).toPlugPagNFCInfosResultDirectly()

    override fun detectNfcRemoveDirectly(removeCard: PlugPagNFCDetectRemoveCard): Int =
        terminalLib.detectNfcRemoveDirectly(removeCard.toNFCDetectRemoveCardData()).toIntNFCResult()

    override fun getNFCInfos(cardType: Int) = terminalLib.getNFCCardInfo(cardType).toPlugPagNFCInfosResult()

    /**
     * The command bytes and dataLength go through unchanged, and the reply becomes a
     * PlugPagCmdExchangeResult.
     */
    override fun apduCommand(command: ByteArray, dataLength: Int) =
        terminalLib.apduCommand(command, dataLength).toPlugPagCmdExchangeResult()

    /**
     * Only the led field of ledData is passed.
     */
    override fun setLed(ledData: PlugPagLedData): Int = terminalLib.setLed(ledData.led).toIntNFCResult()

    override fun beep(beepData: PlugPagBeepData): Int = terminalLib.beep(beepData.toBeep()).toIntNFCResult()
}
