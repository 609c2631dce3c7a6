/*
 * Converts between the service's PlugPag request and result types and the terminal library's
 * parameter and result types. Requests go one way, as PlugPag data to Beep, NFCAuth, NFCData and
 * the like, and library results come back the other way as PlugPag results. Enum fields are
 * matched by constant name through valueOf, so both enums must share those names. NFC result codes
 * are narrowed to success or failure through toIntNFCResult.
 */
package br.com.obnelia.pagseguro.plugpagservice.wrapper.extensions

import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.parameters.Beep
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.parameters.Frequency
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.parameters.NFCAuth
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.parameters.NFCAuthDirectly
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.parameters.NFCCardKeyType
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.parameters.NFCData
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.parameters.NFCDetectRemoveCardData
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.parameters.NFCRemoveCardType
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.parameters.NFCSimpleData
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.results.NFCCardInfosResult
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.results.NFCCmdExchangeResult
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.results.NFCResult
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.results.PrinterResult
import br.com.obnelia.pagseguro.plugpag.terminallib.wrapper.results.UserDataResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagNFCDetectRemoveCard
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagNFCResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagNearFieldCardData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagPrintResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.PlugPagUserDataResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagBeepData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagNFCAuth
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagNFCAuthDirectly
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.request.PlugPagSimpleNFCData
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.result.PlugPagCmdExchangeResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.result.PlugPagNFCInfosResult
import br.com.obnelia.pagseguro.plugpagservice.wrapper.data.result.PlugPagNFCInfosResultDirectly

/**
 * If no Frequency matches the id, the lookup returns null and the !! throws NullPointerException,
 * so callers must pass an id that Frequency knows.
 */
internal fun PlugPagBeepData.toBeep() = Beep(Frequency.getByIdOrNull(this.frequency)!!, this.duration)

/**
 * valueOf matches on the constant name, so a key type whose name is missing from NFCCardKeyType
 * throws IllegalArgumentException.
 */
internal fun PlugPagNFCAuth.toNFCAuth() = NFCAuth(type, slotNumber, password, NFCCardKeyType.valueOf(em1KeyType.name))

/**
 * Uses the same name-based key type mapping as toNFCAuth, with serialNumber added as the last
 * argument.
 */
internal fun PlugPagNFCAuthDirectly.toNFCAuthDirectly() =
    NFCAuthDirectly(slotNumber, password, NFCCardKeyType.valueOf(em1KeyType.name), serialNumber)

/**
 * Fills a default NFCData through its setters, and timeOutRead is copied unchanged into
 * timeOutReadInSeconds.
 */
internal fun PlugPagNearFieldCardData.toNFCData() = NFCData().also {
    it.endSlot = endSlot
    it.startSlot = startSlot
    it.slots = slots
    it.timeOutReadInSeconds = timeOutRead
    it.typeCard = typeCard
}

/**
 * The removal type is matched by constant name, so both enums must declare the same names.
 */
internal fun PlugPagNFCDetectRemoveCard.toNFCDetectRemoveCardData() =
    NFCDetectRemoveCardData(NFCRemoveCardType.valueOf(detectRemoveCardType.name), cardId)

internal fun PlugPagSimpleNFCData.toNFCSimpleData() = NFCSimpleData(cardType, slot, value)

internal fun NFCCmdExchangeResult.toPlugPagCmdExchangeResult() = PlugPagCmdExchangeResult(cmd)

/**
 * The raw library code is narrowed to 1 or -1 before it reaches the PlugPag result.
 */
internal fun NFCCardInfosResult.toPlugPagNFCInfosResult() = PlugPagNFCInfosResult(
    result.toIntNFCResult(),
    cardType,
    cid,
    other,
    serialNumber
)

/**
 * If serialNumber is not a ByteArray, the safe cast yields null instead of throwing.
 */
internal fun NFCCardInfosResult.toPlugPagNFCInfosResultDirectly() = PlugPagNFCInfosResultDirectly(
    result.toIntNFCResult(),
    cardType,
    cid,
    other,
    serialNumber as? ByteArray
)

internal fun NFCResult.toPlugPagNFCResult() = PlugPagNFCResult(startSlot, endSlot, slots, result.toIntNFCResult())

/**
 * Only 0 maps to 1, and every other value maps to -1: for example, 0 gives 1, 3 gives -1 and -1
 * gives -1, so the specific library code is lost.
 */
internal fun Int.toIntNFCResult() = if (this == 0) 1 else -1

internal fun PrinterResult.toPlugPagPrintResult() = PlugPagPrintResult(result, message, errorCode, steps)

/**
 * Arguments are positional, so their order must match the PlugPagUserDataResult constructor.
 */
internal fun UserDataResult.toPlugPagUserDataResult() = PlugPagUserDataResult(
    address,
    city,
    cnpjCpf,
    complement,
    companyName,
    fantasyNickname,
    federationUnit,
    email
)
