/*
 * Reads a cardholder's PIN from the pinpad and returns its deserialized encrypted result, either
 * blocking the caller or as a Deferred. Both public entry points first register pinpad callbacks
 * through callbacksWrapper. These open the PED screen on event 15, answer selections, and start a
 * key listener when PIN entry begins. Only then do they run inputPIN. inputPIN builds one request
 * string from a DUKPT key prefix, the PAN length and the padded PAN, sends it to the pinpad, and
 * closes the PED screen whether the read succeeds or fails.
 */
package br.com.calnolio.selvetix.pal.hal.adapter.pinpad.pin

import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import br.com.calnolio.payment.domain.cards.CardEventTracks
import br.com.calnolio.payment.domain.cards.CardProcessTracks
import br.com.calnolio.payment.domain.datamodel.CardInfo
import br.com.calnolio.payment.domain.datamodel.PinCryptInfo
import br.com.calnolio.payment.domain.interfaces.PaymentApi
import br.com.calnolio.selvetix.bcap.compiler.generated.*
import br.com.calnolio.selvetix.hal.api.bc.Pinpad
import br.com.calnolio.selvetix.hal.api.bc.exception.PinpadException
import br.com.calnolio.selvetix.hal.api.bc.ext.getDUKPTOrThrows
import br.com.calnolio.selvetix.hal.api.bc.ext.getPINOrThrows
import br.com.calnolio.selvetix.pal.hal.adapter.pinpad.callbacks
import br.com.calnolio.selvetix.pal.hal.adapter.pinpad.processor.StonePedActivity
import br.com.calnolio.selvetix.pal.hal.adapter.pinpad.toPalException
import br.com.calnolio.selvetix.pal.hal.callbacks.PinpadCallbacksWrapper
import br.com.calnolio.selvetix.settings.client.domain.TerminalSettingsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.CoroutineContext

/**
 * Holds the pinpad, the callback wrapper, the beep player given to each PinKeyEvent, and the flag
 * that decides whether event 15 launches StonePedActivity.
 */
class OnlinePinController(
    val androidContext: Context,
    private val pinpad: Pinpad,
    val callbacksWrapper: PinpadCallbacksWrapper,
    val beep: MediaPlayer,
    private val terminalSettings: TerminalSettingsManager? = null,
    val hasPedKeyboard: Boolean = false
) {

    internal suspend fun inputPIN(pan: String): PinCryptInfo {
        // Drops one trailing F, then surrounding whitespace, so a padded PAN yields only its
        // characters.
        val cardNr = pan.removeSuffix("F").trim()

        // Clamped to 13..19: an 11-character PAN reports 13, a 16-digit one 16, a 21-character one
        // 19.
        val panLenth = if (cardNr.length < 13) 13 else if (cardNr.length > 19) 19 else cardNr.length
        val panL = panLenth.toString().padStart(2, '0')
        // The PAN field is always at least 19 characters, right-padded with spaces, so a 16-digit
        // PAN gets three spaces; a longer PAN is not cut.
        val panI = cardNr.padEnd(19, ' ')
        // Picks the KSN prefix of the first DUKPT key the pinpad reports, falling back to 305
        val dukptKSN: String = try {
            // Only whether the call throws matters here; its return value is discarded and the
            // prefix is a fixed string.
            pinpad.getDUKPTOrThrows("316")

            "31600000000000000000000000000000000"
        } catch (e: PinpadException) {
            try {
                pinpad.getDUKPTOrThrows("308")

                "30800000000000000000000000000000000"
            } catch (e: PinpadException) {

                "30500000000000000000000000000000000"
            }
        }
        // The request joins the key field, the two-digit length, the PAN field and a fixed prompt,
        // in that order.
        val pinInfo = dukptKSN + panL + panI + "10412DIGITE SEU SENHA:               "
        val pin: String

        // onClosePed runs on both paths, so the PED screen is dismissed whether the PIN is read or
        // the pinpad fails; a failure is rethrown as the PAL exception type.
        try {
            pin = pinpad.getPINOrThrows(pinInfo)
            StonePedActivity.onClosePed?.invoke()
        } catch (e: PinpadException) {
            StonePedActivity.onClosePed?.invoke()
            throw e.toPalException()
        }

        // The pinpad's reply string becomes the result through a generated deserializer chosen by
        // class; an unmatched class throws IllegalArgumentException.
        return when (PinCryptInfo::class) {
            CardProcessTracks::class -> pin.deserializeCardProcessTracks() as PinCryptInfo
            CardEventTracks::class -> pin.deserializeCardEventTracks() as PinCryptInfo
            PinCryptInfo.SmartCardTransactionOutput::class -> pin.deserializeSmartCardTransactionOutput() as PinCryptInfo
            PinCryptInfo::class -> pin.deserializePinCryptInfo()
            CardInfo.CardData::class -> pin.deserializeCardData() as PinCryptInfo
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * Blocks the calling thread until inputPIN returns.
     */
    fun blockingPINInput(pan: String, coreEmvCallback: PaymentApi.EmvCallback): PinCryptInfo =
        runBlocking {
            val pinEventCallback = PinKeyEvent(coreEmvCallback, beep)

            // Captured so that the first callback can interrupt the thread waiting in runBlocking.
            val callingThread = Thread.currentThread()
            callbacksWrapper.wrap(
                callbacks(
                    { callingThread.interrupt() },
                    { eventCode, _ ->
                        // Event 15 opens the PED screen when the terminal has a PED keyboard
                        if (eventCode == 15) {
                            if (hasPedKeyboard) {
                                androidContext.startActivity(Intent(androidContext, StonePedActivity::class.java))
                            }
                            0
                        } else {
                            // Any other event gets 18 and opens no screen.
                            18
                        }
                    },
                    { _, _, _, selection -> selection.setResult(10, -1) },
                    { _, _, maxPinLen ->

                        StonePedActivity.onShowPinEntry?.invoke(maxPinLen)

                        // Starts the key listener with maxPinLen after the PED screen has been
                        // told that length.
                        pinEventCallback.pinKeyListener(maxPinLen)

                        0
                    }
                )
            )

            inputPIN(pan)
        }

    /**
     * Registers the same callbacks as blockingPINInput, but runs the read in scope and returns it
     * unawaited; by default each call creates a new scope on Dispatchers.Default.
     */
    fun deferredPINInputAsync(
        pan: String,
        coreEmvCallback: PaymentApi.EmvCallback,
        context: CoroutineContext = Dispatchers.Default,
        scope: CoroutineScope = CoroutineScope(context)
    ): Deferred<PinCryptInfo> {
        val pinEventCallback = PinKeyEvent(coreEmvCallback, beep)

        // Captured by the first callback; if that callback fires before the async below is
        // assigned, it sees null and cancels nothing.
        var inputPinSig: Deferred<PinCryptInfo>? = null
        callbacksWrapper.wrap(
            callbacks(
                { inputPinSig?.cancel() },
                { eventCode, _ ->
                    // Event 15 opens the PED screen when the terminal has a PED keyboard
                    if (eventCode == 15) {
                        if (hasPedKeyboard) {
                            androidContext.startActivity(Intent(androidContext, StonePedActivity::class.java))
                        }
                        0
                    } else {
                        18
                    }
                },
                { _, _, _, selection -> selection.setResult(10, -1) },
                { _, _, maxPinLen ->

                    StonePedActivity.onShowPinEntry?.invoke(maxPinLen)

                    pinEventCallback.pinKeyListener(maxPinLen)

                    0
                }
            )
        )

        // inputPIN starts only after the callbacks are wrapped, so events the pinpad raises during
        // the read reach them.
        inputPinSig = scope.async {

            inputPIN(pan)

        }

        return inputPinSig
    }


}
