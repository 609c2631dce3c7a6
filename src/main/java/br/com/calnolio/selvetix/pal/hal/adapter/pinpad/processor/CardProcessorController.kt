/*
 * Drives card reading and EMV payment processing on a pinpad, turning pinpad outputs into calls on
 * the payment core's EmvCallback and listener interfaces. The public process and readCard entry
 * points choose between an event-based flow and a descriptive flow according to a terminal
 * setting. Each flow first registers pinpad callbacks through the callbacks wrapper, then launches
 * its body in a coroutine and returns that Job; the registered cancel callback cancels that same
 * Job. In the event-based payment flow the card is read and pre-processed into cached transaction
 * data, then taken through the chip step, online processing and the finish step, and the final
 * Result is reported before the flow waits for card removal. Pinpad and payment errors become
 * results or listener errors only while the coroutine is still active, and an
 * IllegalStateException is only logged as a cancellation.
 */
package br.com.calnolio.selvetix.pal.hal.adapter.pinpad.processor

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer

import kotlinx.coroutines.Dispatchers

import br.com.calnolio.payment.domain.cards.CardEventTracks
import br.com.calnolio.payment.domain.cards.CardProcessTracks
import br.com.calnolio.payment.domain.datamodel.CachedTransInfo
import br.com.calnolio.payment.domain.datamodel.CardInfo
import br.com.calnolio.payment.domain.datamodel.CardInfo.CaptureModeEnum
import br.com.calnolio.payment.domain.datamodel.PaymentOnlineResult
import br.com.calnolio.payment.domain.datamodel.PinCryptInfo
import br.com.calnolio.payment.domain.datamodel.Result
import br.com.calnolio.payment.domain.enums.orUndefined
import br.com.calnolio.payment.domain.event.EventDetectionConfig
import br.com.calnolio.payment.domain.event.EventEnum
import br.com.calnolio.payment.domain.exception.PalException
import br.com.calnolio.payment.domain.interfaces.InternalFlow.RemoveCardListener
import br.com.calnolio.payment.domain.interfaces.PaymentApi.EmvCallback
import br.com.calnolio.payment.domain.interfaces.ReadCardInfoListener
import br.com.calnolio.payment.domain.transaction.SmartCardTransaction
import br.com.calnolio.payment.domain.transaction.Transaction
import br.com.calnolio.payment.domain.transaction.TransactionFinalStatusEnum
import br.com.calnolio.payment.domain.transaction.TransactionStatusEnum
import br.com.calnolio.payment.domain.utils.Utils
import br.com.calnolio.selvetix.bcap.compiler.generated.*
import br.com.calnolio.selvetix.emv.tlv.TLVDataList
import br.com.calnolio.selvetix.hal.api.bc.Pinpad
import br.com.calnolio.selvetix.hal.api.bc.constants.ResultCode
import br.com.calnolio.selvetix.hal.api.bc.exception.PinpadException
import br.com.calnolio.selvetix.hal.api.bc.ext.checkEventOrThrows
import br.com.calnolio.selvetix.hal.api.bc.ext.finishChipOrThrows
import br.com.calnolio.selvetix.hal.api.bc.ext.getCardOrThrows
import br.com.calnolio.selvetix.hal.api.bc.ext.getDUKPTOrThrows
import br.com.calnolio.selvetix.hal.api.bc.ext.getTimeStampOrThrows
import br.com.calnolio.selvetix.hal.api.bc.ext.goOnChipOrThrows
import br.com.calnolio.selvetix.pal.hal.TerminalSettingsConfigs
import br.com.calnolio.selvetix.pal.hal.adapter.pinpad.callbacks
import br.com.calnolio.selvetix.pal.hal.adapter.pinpad.command.retrieveTags
import br.com.calnolio.selvetix.pal.hal.adapter.pinpad.detection.detectRemoval
import br.com.calnolio.selvetix.pal.hal.adapter.pinpad.pin.PinKeyEvent
import br.com.calnolio.selvetix.pal.hal.adapter.pinpad.tables.Tables
import br.com.calnolio.selvetix.pal.hal.adapter.pinpad.toPalException
import br.com.calnolio.selvetix.pal.hal.callbacks.PinpadCallbacksWrapper
import br.com.calnolio.selvetix.pal.hal.extensions.activeCardInsertedOrSwiped
import br.com.calnolio.selvetix.pal.hal.extensions.activeCheckApplicationSelection
import br.com.calnolio.selvetix.pal.hal.extensions.activeCheckCvmRules
import br.com.calnolio.selvetix.pal.hal.extensions.activeHasFallbackDisabledInt
import br.com.calnolio.selvetix.pal.hal.extensions.activeInputAmount
import br.com.calnolio.selvetix.pal.hal.extensions.activeOnCardInfo
import br.com.calnolio.selvetix.pal.hal.extensions.activeOnCardReading
import br.com.calnolio.selvetix.pal.hal.extensions.activeOnError
import br.com.calnolio.selvetix.pal.hal.extensions.activeOnMagFlow
import br.com.calnolio.selvetix.pal.hal.extensions.activeOnMagReadCardInfo
import br.com.calnolio.selvetix.pal.hal.extensions.activeOnResult
import br.com.calnolio.selvetix.pal.hal.extensions.activePassiveOnlineProc
import br.com.calnolio.selvetix.pal.hal.extensions.activeReTapCard
import br.com.calnolio.selvetix.pal.hal.extensions.activeRequiredTags
import br.com.calnolio.selvetix.pal.hal.extensions.amountIsLowerThanCvm
import br.com.calnolio.selvetix.pal.hal.extensions.currencyCodeIsInternational
import br.com.calnolio.selvetix.pal.hal.extensions.extractIssuerScriptResult
import br.com.calnolio.selvetix.pal.hal.extensions.extractTags
import br.com.calnolio.selvetix.pal.hal.extensions.getOrFalse
import br.com.calnolio.selvetix.pal.hal.extensions.isZeroBytesIssuerScriptResults
import br.com.calnolio.selvetix.pal.hal.extensions.issuerIsForeign
import br.com.calnolio.selvetix.pal.hal.extensions.prefixWithLen
import br.com.calnolio.selvetix.pal.hal.extensions.scopedInsertPassword
import br.com.calnolio.selvetix.pal.hal.extensions.scopedReTapCard
import br.com.calnolio.selvetix.settings.client.domain.TerminalSettingsManager

import java.util.Date

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Takes the pinpad, the wrapper that registers pinpad callbacks and the media player that
 * PinKeyEvent uses. cdcvmTime is the pause in milliseconds before a contactless card is read again
 * (10000 by default, so 10 seconds). terminalSettings may be null, and hasPedKeyboard decides
 * whether a password request opens the PED activity.
 */
class CardProcessorController(
    val androidContext: Context,
    internal val pinpad: Pinpad,
    private val callbacksWrapper: PinpadCallbacksWrapper,
    val beep: MediaPlayer,
    internal val tables: Tables = Tables(),
    private val cdcvmTime: Long = CDCVM_TIME_MILI,
    private val dateFactory: () -> Date = { Date() },
    private val terminalSettings: TerminalSettingsManager? = null,
    val hasPedKeyboard: Boolean = false
) {

    // Shared by every flow; getLogger returns this same instance.
    private val logger: Logger = LoggerFactory.getLogger(javaClass)

    private fun checkIfContactlessTimeout(
        evt: EventEnum,
        output: String
    ) {
        // Throws only when both conditions hold: a contactless event whose raw output equals
        // CONTACTLESS_TIMEOUT. It reports PalException(-4, -41) tagged with the PICC capture mode
        // name, and any other event or output passes without effect.
        if (evt == EventEnum.CONTACTLESS && output == CONTACTLESS_TIMEOUT) {
            throw PalException(
                -4,
                -41,
                CaptureModeEnum.PICC.name
            )
        }
    }

    private fun descriptiveProcess(
        coreEmvCallback: EmvCallback,
        removeCardListener: RemoveCardListener,
        context: CoroutineContext = Dispatchers.Default,
        scope: CoroutineScope = CoroutineScope(context)
    ): Job {
        // Captured by the cancel callback below. It stays null until launch returns, so a cancel
        // that arrives earlier does nothing.
        var job: Job? = null
        // Gets the core callback and the beep player, and is shared with the pin key listener
        // registered below.
        val event = PinKeyEvent(coreEmvCallback, beep)
        // Callbacks are registered before the coroutine starts, so requests the pinpad raises
        // during processing already find their handlers. The event handler returns 0 for every
        // event code, handled or not.
        callbacksWrapper.wrap(callbacks(
            { job?.cancel() },
            { eventCode: Int, eventParam: String ->
                when (eventCode) {
                    // the card has to be tapped again
                    16 -> coreEmvCallback.scopedReTapCard(scope)

                    // the pinpad asks for the password
                    15 -> {
                        if (hasPedKeyboard) {
                            val intent = Intent(androidContext, StonePedActivity::class.java)
                            androidContext.startActivity(intent)
                        }
                        // Event 15 without a parameter asks for the password with the values false
                        // and -1. Otherwise the parameter must parse as an integer: "4" gives
                        // scopedInsertPassword(true, 4, scope), while "4a" reports a Result with
                        // codes -13 and -1 to the core instead.
                        if (eventParam.isEmpty()) {
                            coreEmvCallback.scopedInsertPassword(false, -1, scope)
                        } else {
                            try {
                                coreEmvCallback.scopedInsertPassword(
                                    true,
                                    Integer.parseInt(eventParam),
                                    scope
                                )
                            } catch (e: NumberFormatException) {
                                coreEmvCallback.onResult(Result(-13, -1, ""))
                            }
                        }
                    }
                }
                0
            },
            DescriptiveAppSelection(coreEmvCallback, scope, this),
            DescriptivePinKeyListener(event)
        ))
        // The body only waits for card removal, while password, re-tap and application selection
        // requests arrive through the callbacks registered above.
        val scopedJob = scope.launch(context) {
            descriptiveProcessBody(removeCardListener)
        }
        job = scopedJob
        return scopedJob
    }

    private suspend fun descriptiveProcessBody(removeCardListener: RemoveCardListener) {
        pinpad.detectRemoval(removeCardListener)
    }

    private fun descriptiveReadCard(
        readCardInfoListener: ReadCardInfoListener,
        coreEmvCallback: EmvCallback,
        context: CoroutineContext = Dispatchers.Default,
        scope: CoroutineScope = CoroutineScope(context)
    ): Job {
        var job: Job? = null
        // Registers only the cancel callback and the DescriptiveReadCardNoSelection selection
        // handler, so no password or re-tap handling takes part in a read.
        callbacksWrapper.wrap(
            callbacks(
                { job?.cancel() },
                onHandlePinpadSelection = DescriptiveReadCardNoSelection
            )
        )
        val scopedJob = scope.launch(context) {
            descriptiveReadCardBody(readCardInfoListener, coreEmvCallback)
        }
        job = scopedJob
        return scopedJob
    }

    private suspend fun CoroutineScope.descriptiveReadCardBody(
        readCardInfoListener: ReadCardInfoListener,
        coreEmvCallback: EmvCallback
    ) {
        try {
            // Waits for a swipe, an insertion or a tap, because the serialized config lists all
            // three event types. For a swipe, the same output also carries the track data.
            val output = pinpad.checkEventOrThrows(
                EventDetectionConfig(setOf(EventEnum.MAGSTRIPE, EventEnum.CONTACT, EventEnum.CONTACTLESS))
                    .serialize()
            )
            val deserializedEvt = EventEnum.deserialize(output)
            // Runs before activeOnCardReading, so a contactless timeout reaches the listener as an
            // error and never as a reading notice.
            checkIfContactlessTimeout(deserializedEvt, output)
            readCardInfoListener.activeOnCardReading()
            when (deserializedEvt) {
                EventEnum.MAGSTRIPE -> coreEmvCallback.activeOnMagReadCardInfo(
                    deserialize<CardEventTracks>(output).tracks,
                    readCardInfoListener
                )

                EventEnum.CONTACT, EventEnum.CONTACTLESS -> {
                    // A chip or contactless event carries no card data here, so the card is read
                    // with a fresh pinpad timestamp as the only transaction field set.
                    val timeStamp = pinpad.getTimeStampOrThrows("16")
                    val card = pinpad.getCardOrThrows(Transaction(timestamp = timeStamp).serialize())
                    readCardInfoListener.activeOnCardInfo(deserialize<CardInfo.CardData>(card).toCardInfo())
                }

                else -> throw PalException(
                    -99,
                    -98,
                    "Invalid checkEvent event, shouldn't happen now"
                )
            }
            // Suspends until the card leaves the reader; the Job completes after that.
            pinpad.detectRemoval(readCardInfoListener)
        } catch (e: IllegalStateException) {
            // Only logged: neither the listener nor removal detection is called on this path.
            logger.info("already cancelled ", e)
        } catch (pe: PinpadException) {
            // Errors are reported only while the Job is still active, so a cancelled read stays
            // silent; on the active path removal is still awaited, as it is after success.
            if (isActive) {
                readCardInfoListener.activeOnError(pe.toPalException().toResult())
                pinpad.detectRemoval(readCardInfoListener)
            }
        } catch (pe: PalException) {
            if (isActive) {
                readCardInfoListener.activeOnError(pe.toResult())
                pinpad.detectRemoval(readCardInfoListener)
            }
        }
    }

    private fun eventProcess(
        coreEmvCallback: EmvCallback,
        removeCardListener: RemoveCardListener,
        context: CoroutineContext = Dispatchers.Default,
        scope: CoroutineScope = CoroutineScope(context)
    ): Job {
        // Keeps the PED activity to one launch per payment even if the pinpad raises event 15
        // several times.
        var pedStarted = false
        var job: Job? = null
        val event = PinKeyEvent(coreEmvCallback, beep)

        // Unlike the descriptive flow, event 15 here only opens the PED activity. The event
        // parameter is ignored and this callback makes no password call.
        callbacksWrapper.wrap(
            callbacks(
                { job?.cancel() },
                { eventCode: Int, _: String ->
                    when (eventCode) {
                        15 -> if (hasPedKeyboard && !pedStarted) {
                            pedStarted = true
                            androidContext.startActivity(Intent(androidContext, StonePedActivity::class.java))
                        }

                        16 -> coreEmvCallback.scopedReTapCard(scope)
                    }
                    0
                },
                EventAppSelection(coreEmvCallback, scope, this),
                EventPinKeyListener(event)
            ))
        val scopedJob = scope.launch(context) {
            eventProcessBody(coreEmvCallback, removeCardListener)
        }
        job = scopedJob
        return scopedJob
    }

    private suspend fun CoroutineScope.eventProcessBody(
        coreEmvCallback: EmvCallback,
        removeCardListener: RemoveCardListener
    ) {
        val dukptInitReq = "316"

        try {
            val timeStamp = pinpad.getTimeStampOrThrows("16")
            // Contactless is turned off when the terminal disables it or when the current amount
            // is zero; an amount of 0, for example, gives CONTACTLESS_DISABLED whatever the
            // setting says. Otherwise activeHasFallbackDisabledInt on the core supplies the mode.
            val ctlsMode = if (!terminalSettings.getOrFalse(TerminalSettingsConfigs.isContactlessDisabled) && coreEmvCallback.getCurrentAmount() != 0) {
                coreEmvCallback.activeHasFallbackDisabledInt()
            } else {
                CONTACTLESS_DISABLED
            }
            // Tries key request 316 and then 308, and keeps the pin-info string that matches the
            // first one that succeeds. If both throw, the third string is used without a check.
            // Only PinpadException is caught here, so any other exception goes to the outer
            // handlers.
            val keyGroupIdx = try {
                pinpad.getDUKPTOrThrows(dukptInitReq)
                "31600000000000000000000000000000000"
            } catch (pe: PinpadException) {
                try {
                    pinpad.getDUKPTOrThrows("308")
                    "30800000000000000000000000000000000"
                } catch (pe: PinpadException) {
                    "30500000000000000000000000000000000"
                }
            }
            val appTypeStr = coreEmvCallback.getCurrentTransactionType().orUndefined().appType
            val amount = coreEmvCallback.activeInputAmount()
            val transaction = 
                Transaction(transactionType = appTypeStr, amount = amount, timestamp = timeStamp, contactlessEnabled = ctlsMode)
            .serialize()
            // The card is read together with PRE_PROCESS_TAGS, so preProcessTrans can reuse the
            // returned tags without another pinpad request.
            val gcr = try {
                pinpad.getCardOrThrows(transaction, PRE_PROCESS_TAGS.prefixWithLen())
            } catch (pe: PinpadException) {
                // 86: the card asks for a verification on the holder's device, so it is read again later
                if (pe.result.resultCode != ResultCode.PP_CTLSSEXTCVM) {
                    throw pe
                }
                // The log lines run as child coroutines and do not hold up the retry. The card is
                // read once more after cdcvmTime, and a second failure of any kind goes to the
                // outer handlers.
                launch { logger.info("waiting for the card to be tapped again") }
                coreEmvCallback.activeReTapCard()
                delay(cdcvmTime)
                launch { logger.info("reading the card again") }
                pinpad.getCardOrThrows(transaction, PRE_PROCESS_TAGS.prefixWithLen())
            }

            val cardData = deserialize<CardInfo.CardData>(gcr)
            val gcrTags = gcr.extractTags("GCR")
            val captureMode = cardData.toCardInfo().captureMode
            // A swipe skips every chip step: the core is notified through
            // activeCardInsertedOrSwiped(false) and receives the tracks and the DCC setting to run
            // its magnetic flow.
            if (captureMode == CaptureModeEnum.MAG) {
                coreEmvCallback.activeCardInsertedOrSwiped(false)
                val tracks = deserialize<CardProcessTracks>(gcr).tracks
                coreEmvCallback.activeOnMagFlow(
                    tracks,
                    terminalSettings.getOrFalse(TerminalSettingsConfigs.isDccEnabled)
                )
            } else {
                // Chip and contactless cards build their cached data from the tags returned with
                // the card. If the core rejects the application selection, nothing more is sent to
                // the pinpad and the flow goes straight to waiting for removal.
                val cachedTransInfo = preProcessTrans(cardData, gcrTags)
                if (coreEmvCallback.activeCheckApplicationSelection(cachedTransInfo.aid, cachedTransInfo.pan, cardData.label)) {
                    // PICC_MAG cards skip the chip step, so goOnChipOutput is null for them and
                    // the later steps take their fallbacks.
                    val goOnChipOutput = if (captureMode != CaptureModeEnum.PICC_MAG) {
                        val chipAmount = coreEmvCallback.activeInputAmount()
                        val cvmLimit = tables.queryAidByIndex(cardData.aidIndex)?.getCltsCvmLimit()?.toLongOrNull()
                        // The DCC check and the getDcc call come before goOnChip. A missing
                        // capture mode, currency code or issuer country code is passed to the
                        // check as NON_PRESENT_TAG.
                        if (shouldOfferQuotation(
                                chipAmount,
                                captureMode?.name ?: NON_PRESENT_TAG,
                                cvmLimit,
                                cachedTransInfo.applicationCurrencyCode ?: NON_PRESENT_TAG,
                                cachedTransInfo.issuerCountryCode ?: NON_PRESENT_TAG
                            ) && captureMode != null
                        ) {
                            coreEmvCallback.getDcc(cachedTransInfo.pan, captureMode)
                        }
                        // Written to the pinpad's runtime properties before goOnChip is called, so
                        // the bypass choice is already in place when the chip step runs.
                        pinpad.runtimeProperties[KEY_PIN_BYPASS_ENABLED] = checkIfBypassPIN(captureMode, cachedTransInfo)
                        val requiredTags = coreEmvCallback.activeRequiredTags(captureMode!!).joinToString("")
                        val output = pinpad.goOnChipOrThrows(
                            SmartCardTransaction(amount = chipAmount, pinInfo = keyGroupIdx).serialize(),
                            requiredTags.prefixWithLen(),
                            CHIP_AUX_TAGS.prefixWithLen()
                        )
                        // Closes the PED screen once the chip step returns; the error handlers
                        // also close it when that step throws.
                        StonePedActivity.onClosePed?.invoke()
                        output
                    } else {
                        null
                    }

                    // A denied chip step ends the payment with result code -7 and the capture mode
                    // name as its message. No online processing or finish call follows.
                    if (TransactionStatusEnum.deserialize(goOnChipOutput) == TransactionStatusEnum.DENIED) {
                        val deniedResult = Result.builder()
                            .resultCode(-7)
                            .message(captureMode?.name)
                            .build()
                        coreEmvCallback.activeOnResult(deniedResult)
                    } else {
                        // Without chip output the PIN data falls back to
                        // PinCryptInfo.ctlsMagstripe(). The capture mode is set on it afterwards,
                        // so online processing receives how the card was read.
                        val pinCryptInfo = goOnChipOutput?.let {
                            deserialize<PinCryptInfo.SmartCardTransactionOutput>(it).toPinCryptInfo()
                        } ?: PinCryptInfo.ctlsMagstripe()
                        val gocTags = goOnChipOutput?.extractTags("GOC") ?: NON_PRESENT_TAG
                        // Looked up again from the AID table entry at the card's index; a missing
                        // entry or a non-numeric limit yields null.
                        val cvmLimit = tables.queryAidByIndex(cardData.aidIndex)?.getCltsCvmLimit()?.toLongOrNull()
                        coreEmvCallback.activeCheckCvmRules(gocTags, cvmLimit)
                        pinCryptInfo.captureMode = captureMode
                        // A null online result becomes PalException(-2, -209). A
                        // NullPointerException is rethrown with the capture mode and AID index
                        // added to its message; none of the handlers below catch that type, so it
                        // ends the coroutine without producing a Result.
                        val onlineResult = try {
                            coreEmvCallback.activePassiveOnlineProc(gocTags, cachedTransInfo, pinCryptInfo)
                                ?: throw PalException(-2, -209)
                        } catch (e: NullPointerException) {
                            throw NullPointerException(
                                """
                                    ${e.message} entryMode[${cardData.toCardInfo().captureMode}]
                                    aidIndex[${cardData.aidIndex}]
                                """.trimIndent()
                            )
                        }
                        // For any capture mode other than ICC, an online result code of "1023"
                        // aborts with category -38 and result code -3 before the finish step runs.
                        if (captureMode != CaptureModeEnum.ICC && onlineResult.resultCode == "1023") {
                            throw PalException(
                                Result.builder()
                                    .categoryCode(-38)
                                    .resultCode(-3)
                                    .build()
                            )
                        }
                        // The finish step is asked for the tags the core needs for capture.
                        // PICC_MAG cards get no finish call and so have no finish output.
                        val captureTags = coreEmvCallback.requiredCaptureTags().joinToString("")
                        val finishOutput = if (captureMode != CaptureModeEnum.PICC_MAG) {
                            pinpad.finishChipOrThrows(
                                onlineResult.serialize(),
                                captureTags.prefixWithLen()
                            )
                        } else {
                            null
                        }
                        // When the finish tags do not already hold 9F5B, the issuer script result
                        // is taken from the finish output and appended under that tag, unless it
                        // consists of zero bytes. A failure while extracting it leaves iccData as
                        // it was.
                        var iccData = finishOutput.extractTags("FNC")
                        if (!TLVDataList.fromBinary(iccData ?: "").contains("9F5B")) {
                            try {
                                val scriptResult = finishOutput?.extractIssuerScriptResult() ?: ""
                                if (!scriptResult.isZeroBytesIssuerScriptResults()) {
                                    iccData = iccData + "9F5B" + scriptResult
                                }
                            } catch (e: Exception) {
                                // the issuer script result is optional
                            }
                        }
                        // The finish status is null for PICC_MAG, and toResultCode combines it
                        // with the online outcome and the online result code.
                        val finalStatus = finishOutput?.let { TransactionFinalStatusEnum.deserialize(it) }
                        val resultCode = TransactionFinalStatusEnum.toResultCode(
                            finalStatus,
                            onlineResult.onlineResult,
                            onlineResult.resultCode
                        )
                        // The online result code is passed on as the message only when online
                        // processing failed.
                        val message = if (onlineResult.onlineResult == PaymentOnlineResult.OnlineResultEnum.FAILED) {
                            onlineResult.resultCode
                        } else {
                            null
                        }
                        val finalResult = Result.builder()
                            .resultCode(resultCode)
                            .message(message)
                            .iccRelatedData(iccData)
                            .build()
                        coreEmvCallback.activeOnResult(finalResult)
                    }
                }
            }
            // Reached after every completed path, including a rejected selection and a denied chip
            // step.
            pinpad.detectRemoval(removeCardListener)
        } catch (e: IllegalStateException) {
            logger.info("already cancelled ", e)
        } catch (pe: PinpadException) {
            // The PED screen is closed before the isActive check, so it is closed even when the
            // Job was cancelled.
            StonePedActivity.onClosePed?.invoke()
            if (isActive) {
                coreEmvCallback.activeOnResult(pe.toPalException().toResult())
                // runCatching stops a failure during removal detection from escaping after the
                // error result has already been delivered.
                runCatching { pinpad.detectRemoval(removeCardListener) }
            }
        } catch (pe: PalException) {
            StonePedActivity.onClosePed?.invoke()
            if (isActive) {
                coreEmvCallback.activeOnResult(pe.toResult())
                runCatching { pinpad.detectRemoval(removeCardListener) }
            }
        }
    }

    private fun eventReadCard(
        readCardInfoListener: ReadCardInfoListener,
        coreEmvCallback: EmvCallback,
        context: CoroutineContext = Dispatchers.Default,
        scope: CoroutineScope = CoroutineScope(context)
    ): Job {
        // Set on the first pinpad event of any code, so the listener is told about card reading
        // once through this callback. The notice is launched in the scope, which lets the callback
        // return 0 at once.
        var cardReadingNotified = false
        var emvJob: Job? = null
        callbacksWrapper.wrap(callbacks(
            { emvJob?.cancel() },
            { _: Int, _: String ->
                if (!cardReadingNotified) {
                    cardReadingNotified = true
                    scope.launch { readCardInfoListener.activeOnCardReading() }
                }
                0
            },
            DescriptiveReadCardNoSelection
        ))
        val scopedJob = scope.launch(context) {
            eventReadCardBody(readCardInfoListener, coreEmvCallback)
        }
        emvJob = scopedJob
        return scopedJob
    }

    private suspend fun CoroutineScope.eventReadCardBody(readCardInfoListener: ReadCardInfoListener, coreEmvCallback: EmvCallback) {

        try {
            val timeStamp = pinpad.getTimeStampOrThrows("16")
            // Unlike the descriptive read, the card is read straight away with getCard, without
            // first waiting for an event.
            val output = pinpad.getCardOrThrows(Transaction(timestamp = timeStamp).serialize())
            val card = deserialize<CardInfo.CardData>(output)
            when (card.toCardInfo().captureMode) {
                CaptureModeEnum.MAG -> {
                    readCardInfoListener.activeOnCardReading()
                    coreEmvCallback.activeOnMagReadCardInfo(
                        deserialize<CardProcessTracks>(output).tracks,
                        readCardInfoListener
                    )
                }
                // All three chip and contactless modes hand the decoded card straight to the
                // listener. Any other mode, or a missing one, throws the PalException below, and
                // the handler reports it as a listener error.
                CaptureModeEnum.ICC, CaptureModeEnum.PICC, CaptureModeEnum.PICC_MAG ->
                    readCardInfoListener.activeOnCardInfo(card.toCardInfo())
                else -> throw PalException(-99, -98, "Invalid checkEvent event, shouldn't happen now")
            }
            pinpad.detectRemoval(readCardInfoListener)
            // The pinpad is aborted only on the success path and only after the card is removed;
            // the error handlers wait for removal without aborting.
            pinpad.abort()
        } catch (e: IllegalStateException) {
            logger.info("already cancelled ", e)
        } catch (pe: PinpadException) {
            if (isActive) {
                readCardInfoListener.activeOnError(pe.toPalException().toResult())
                pinpad.detectRemoval(readCardInfoListener)
            }
        } catch (pe: PalException) {
            if (isActive) {
                readCardInfoListener.activeOnError(pe.toResult())
                pinpad.detectRemoval(readCardInfoListener)
            }
        }
    }

    // Picks the generated parser by the reified type; deserialize<CardInfo.CardData>(gcr), for
    // example, calls deserializeCardData. Any other type throws IllegalArgumentException, which
    // none of the flow bodies catch.
    private inline fun <reified T : Any> deserialize(data: String): T =
        when (T::class) {
            CardProcessTracks::class -> data.deserializeCardProcessTracks() as T
            CardEventTracks::class -> data.deserializeCardEventTracks() as T
            PinCryptInfo.SmartCardTransactionOutput::class ->
                data.deserializeSmartCardTransactionOutput() as T
            PinCryptInfo::class -> data.deserializePinCryptInfo() as T
            CardInfo.CardData::class -> data.deserializeCardData() as T
            else -> throw IllegalArgumentException()
        }

    // The card tags are read from the pinpad only when they were not handed in.
    private suspend fun preProcessTrans(
        card: CardInfo.CardData,
        cardTlvList: String? = null
    ): CachedTransInfo {
        // For PICC_MAG the tag list is ignored. The cached data is built from the first entry of
        // the cleaned and validated tracks, passed as pan, and indexing throws if no track
        // remains.
        return if (card.toCardInfo().captureMode == CaptureModeEnum.PICC_MAG) {
            val tracks = Utils.parseAndValidateTracks(Utils.removeInvalidTracks(card.tracks)).let {
                it[0]
            }
            card.toCachedTransInfo(pan = tracks)
        } else {
            // A null or empty tag list triggers a pinpad request for CARD_REQUEST_TAGS. Label and
            // the next value fall back to NON_EXISTENT_TAG only when the argument was null, so an
            // empty argument still reads them from the fetched list.
            val tlvData =
                if (cardTlvList.isNullOrEmpty()) pinpad.retrieveTags(CARD_REQUEST_TAGS) else cardTlvList
            val tlvs: TLVDataList? = TLVDataList.fromBinary(tlvData)
            val pan: String? = tlvs?.getTLV("5F34")?.value ?: NON_EXISTENT_TAG
            // the chip auxiliary tags only exist when the tag list came with the card
            val label: String? = if (cardTlvList == null) NON_EXISTENT_TAG else tlvs?.getTLV("5F2A")?.value ?: NON_PRESENT_TAG
            val os: String? = if (cardTlvList == null) NON_EXISTENT_TAG else tlvs?.getTLV("9F34")?.value ?: NON_PRESENT_TAG
            val aid: String? = if (tlvs == null) NON_EXISTENT_TAG else tlvs.getTLV("9F42")?.value ?: NON_PRESENT_TAG
            val country: String = tlvs?.getTLV("5F28")?.value ?: NON_PRESENT_TAG
            // A missing tag 84 aborts pre-processing with PalException(-3, -37); every other
            // missing tag falls back to NON_PRESENT_TAG or NON_EXISTENT_TAG.
            val seq: String = tlvs?.getTLV("84")?.value ?: throw PalException(-3, -37)
            card.toCachedTransInfo(seq, pan.orEmpty(), label, os, aid, country)
        }
    }

    private fun shouldOfferQuotation(amount: Int, entryMode: String, cvmLimit: Long?, applicationCurrencyCode: String, issuerCountryCode: String): Boolean {
        // All three conditions must hold: DCC is enabled, the amount is not below the CVM limit
        // for the entry mode, and either the currency code or the issuer country marks the card as
        // international. With DCC disabled, for example, the result is false whatever the amount
        // or codes are.
        return terminalSettings.getOrFalse(TerminalSettingsConfigs.isDccEnabled) &&
                !amountIsLowerThanCvm(amount, cvmLimit, entryMode) &&
                (currencyCodeIsInternational(applicationCurrencyCode) || issuerIsForeign(issuerCountryCode))
    }

    // Chip cards whose AID starts with one of NOT_BYPASS_AIDS never allow bypassing the PIN.
    fun checkIfBypassPIN(captureMode: CaptureModeEnum?, cachedTransInfo: CachedTransInfo): Boolean {
        // Only ICC cards can allow a bypass; a PICC card returns false even when its AID is
        // outside NOT_BYPASS_AIDS.
        return when (captureMode) {
            CaptureModeEnum.ICC -> {
                NOT_BYPASS_AIDS.none { cachedTransInfo.aid.startsWith(it) }
            }
            else -> false
        }
    }

    fun getLogger(): Logger = logger

    companion object {
        private const val CONTACTLESS_ENABLED = 1
        private const val CONTACTLESS_DISABLED = 0
        const val CARD_REQUEST_TAGS = "845F345F2A9F425F28"
        const val CHIP_AUX_TAGS = "5F2A9F349F71"
        /**
         * Joins both tag lists, so the card read returns the pre-processing tags and the chip
         * auxiliary tags in a single response.
         */
        const val PRE_PROCESS_TAGS = "$CARD_REQUEST_TAGS$CHIP_AUX_TAGS"
        const val CDCVM_TIME_MILI = 10000L

        private const val NON_PRESENT_TAG = ""
        /**
         * Used for tags that were never requested or could not be parsed, while NON_PRESENT_TAG is
         * used for a requested tag that was absent.
         */
        private val NON_EXISTENT_TAG = null
        /**
         * Key under which the result of checkIfBypassPIN is written to the pinpad's runtime
         * properties.
         */
        private const val KEY_PIN_BYPASS_ENABLED = "BYPASS_ALLOWED"
        /**
         * Compared with the raw checkEvent output in checkIfContactlessTimeout.
         */
        private const val CONTACTLESS_TIMEOUT = "30"
        private val NOT_BYPASS_AIDS = listOf(
            "A0000004945010",
            "A0000004945020",
            "A0000004945050",
            "A0000004945030"
        )
    }


    fun process(
        coreEmvCallback: EmvCallback,
        removeCardListener: RemoveCardListener,
        context: CoroutineContext = Dispatchers.Default,
        scope: CoroutineScope = CoroutineScope(context)
    ): Job {
        // Uses the event-based flow when the terminal setting reads as enabled and the descriptive
        // flow otherwise. Both return the launched Job, which the caller can cancel.
        return if (terminalSettings.getOrFalse(TerminalSettingsConfigs.isEventBasedCallbackEnabled)) {
            eventProcess(coreEmvCallback, removeCardListener, context, scope)
        } else {
            descriptiveProcess(coreEmvCallback, removeCardListener, context, scope)
        }
    }

    fun readCard(
        readCardInfoListener: ReadCardInfoListener,
        coreEmvCallback: EmvCallback,
        context: CoroutineContext = Dispatchers.Default,
        scope: CoroutineScope = CoroutineScope(context)
    ): Job {
        // Same switch as process, for reading card data without a payment.
        return if (terminalSettings.getOrFalse(TerminalSettingsConfigs.isEventBasedCallbackEnabled)) {
            eventReadCard(readCardInfoListener, coreEmvCallback, context, scope)
        } else {
            descriptiveReadCard(readCardInfoListener, coreEmvCallback, context, scope)
        }
    }

    fun retrieveTag(tag: String): String {
        // Blocks the calling thread until the pinpad answers. A blank response throws
        // PalException(-3, -35); otherwise the response is parsed and the value of the requested
        // tag is returned.
        return runBlocking {
            val resp = pinpad.retrieveTags(tag)
            if (resp.isBlank()) {
                throw PalException(-3, -35)
            }
            TLVDataList.fromBinary(resp).getTLV(tag).value
        }
    }

    fun retrieveTags(vararg tags: String): String {
        // Joins the tags into one request, so ("84", "5F28") asks for "845F28", and returns the
        // raw response unparsed, blocking in the same way as retrieveTag.
        return runBlocking { pinpad.retrieveTags(tags.joinToString("")) }
    }
}
