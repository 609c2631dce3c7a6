/*
 * Watches a pinpad for a card and reports the outcome to the caller's listeners from a coroutine.
 * detectCard asks the pinpad for a magstripe or contact event and turns the reply into either a
 * track read or a chip insertion. When validation is on and a chip card is inserted, it first runs
 * a direct power-up, command and power-down exchange with the chip. removeCard waits on the
 * pinpad's removal detection and reports when no card was found. Both methods register cancel
 * callbacks through the shared wrapper before launching, pass pinpad errors to the listener, and
 * treat a pinpad cancellation as a quiet exit.
 */
package br.com.calnolio.selvetix.pal.hal.adapter.pinpad.detection

import br.com.calnolio.payment.domain.cards.CardEventTracks
import br.com.calnolio.payment.domain.cards.CardProcessTracks
import br.com.calnolio.payment.domain.datamodel.CardInfo
import br.com.calnolio.payment.domain.datamodel.PinCryptInfo
import br.com.calnolio.payment.domain.event.EventDetectionConfig
import br.com.calnolio.payment.domain.event.EventEnum
import br.com.calnolio.payment.domain.exception.PalException
import br.com.calnolio.payment.domain.interfaces.DetectCardListener
import br.com.calnolio.payment.domain.interfaces.RemoveCardListener
import br.com.calnolio.payment.domain.utils.Utils
import br.com.calnolio.selvetix.bcap.compiler.generated.*
import br.com.calnolio.selvetix.hal.api.bc.Pinpad
import br.com.calnolio.selvetix.hal.api.bc.constants.ResultCode
import br.com.calnolio.selvetix.hal.api.bc.exception.PinpadException
import br.com.calnolio.selvetix.hal.api.bc.ext.checkEventOrThrows
import br.com.calnolio.selvetix.hal.api.bc.ext.chipDirectOrThrows
import br.com.calnolio.selvetix.pal.hal.adapter.pinpad.callbacks
import br.com.calnolio.selvetix.pal.hal.adapter.pinpad.toPalException
import br.com.calnolio.selvetix.pal.hal.callbacks.PinpadCallbacksWrapper
import br.com.calnolio.selvetix.pal.hal.extensions.activeNoCardInserted
import br.com.calnolio.selvetix.pal.hal.extensions.activeOnError
import br.com.calnolio.selvetix.pal.hal.extensions.activeOnIccInserted
import br.com.calnolio.selvetix.pal.hal.extensions.activeOnMagSwiped
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Keeps no per-call state in fields; each call registers its own callbacks and starts its own job.
 */
class CardDetectionController(
    private val pinpad: Pinpad,
    private val callbacksWrapper: PinpadCallbacksWrapper
) {
    val logger: Logger = LoggerFactory.getLogger(CardDetectionController::class.java)

    /**
     * Returns the launched Job. With the default arguments a new CoroutineScope is built from
     * context, so the job is not tied to any caller scope, and the caller must keep the returned
     * Job to cancel or await it.
     */
    fun detectCard(
        detectCardListener: DetectCardListener?,
        validateCard: Boolean,
        context: CoroutineContext = Dispatchers.Default,
        scope: CoroutineScope = CoroutineScope(context)
    ): Job {

        // Captured by onCancel before it has a value and set by the also after launch. A cancel
        // that arrives before that assignment finds null, so only the listener is notified.
        var localJob: Job? = null // Necessary to cancel the job when the cancel callback fires

        // Formats to the three-digit string "019", which is placed between chpCommand and chpAPDU
        // in the second chip command.
        val chpCmdByteLen = 19.toString().padStart(3, '0')
        val chpPowerUp = "01000"
        val chpBaseResponse = "000"
        val chpCommand = "02"
        val chpAPDU = "00A404000E"
        val chpSelect = "315041592E5359532E4444463031"
        val chpPowerDown = "00000"

        // Registered before the coroutine starts, so the cancel and selection callbacks are in
        // place while the pinpad calls run. Every selection request is answered with the fixed
        // pair (10, -1).
        callbacksWrapper.wrap(
            callbacks(
                onCancel = {
                    detectCardListener?.onCancelledDetection()
                    localJob?.cancel()
                },
                onHandlePinpadSelection = { _, _, _, selection ->
                    selection.setResult(10, -1)
                }
            )
        )

        return scope.launch(context) {
            try {

                // Limits detection to magstripe and contact events. The same reply string is read
                // both for the event kind and, for magstripe, for the track payload.
                val ee = EventDetectionConfig(setOf(EventEnum.MAGSTRIPE, EventEnum.CONTACT))
                val eventResult = pinpad.checkEventOrThrows(ee.serialize())
                val eeResult = EventEnum.deserialize(eventResult)

                when (eeResult) {
                    EventEnum.MAGSTRIPE -> {
                        // Deserializes the event payload by the expected track type
                        val trackType: KClass<*> = CardEventTracks::class
                        // trackType is fixed to CardEventTracks, so this when selects
                        // deserializeCardEventTracks.
                        val cardTracks = when (trackType) {
                            CardProcessTracks::class ->
                                eventResult.deserializeCardProcessTracks() as CardEventTracks
                            CardEventTracks::class ->
                                eventResult.deserializeCardEventTracks()
                            PinCryptInfo.SmartCardTransactionOutput::class ->
                                eventResult.deserializeSmartCardTransactionOutput() as CardEventTracks
                            PinCryptInfo::class ->
                                eventResult.deserializePinCryptInfo() as CardEventTracks
                            CardInfo.CardData::class ->
                                eventResult.deserializeCardData() as CardEventTracks
                            else -> throw IllegalArgumentException()
                        }
                        val tracks = cardTracks.tracks

                        // With validateCard set, the raw tracks pass through
                        // Utils.parseAndValidateTracks before reaching the listener; otherwise
                        // they go on as read.
                        detectCardListener?.activeOnMagSwiped(
                            if (validateCard) {
                                Utils.parseAndValidateTracks(tracks)
                            } else tracks
                        )
                    }

                    EventEnum.CONTACT -> {
                        // The chip is checked in three direct steps: power-up, then the command
                        // built from chpCommand, chpCmdByteLen, chpAPDU and chpSelect, then
                        // power-down. The first two steps fail when their reply contains "000",
                        // and the last fails when it does not. Any failure throws chipPalError,
                        // which the PalException handler below hands to the listener, so
                        // activeOnIccInserted is skipped.
                        if (validateCard) {
                            val chipPalError = PalException(
                                -4,
                                -40,
                                CardInfo.CaptureModeEnum.ICC.name
                            )

                            pinpad.chipDirectOrThrows(chpPowerUp).also {
                                if (it.contains(chpBaseResponse))
                                    throw chipPalError
                            }

                            pinpad.chipDirectOrThrows(
                                chpCommand + chpCmdByteLen + chpAPDU + chpSelect
                            ).also {
                                if (it.contains(chpBaseResponse))
                                    throw chipPalError
                            }

                            pinpad.chipDirectOrThrows(chpPowerDown).also {
                                if (!it.contains(chpBaseResponse))
                                    throw chipPalError
                            }
                        }
                        // Reached when validation is off, or after all three chip steps pass.
                        detectCardListener?.activeOnIccInserted()
                    }

                    else -> throw PalException(
                        -99,
                        -98,
                        "Invalid checkEvent event, shouldn't happen now $eeResult"
                    )
                }
            } catch (ie: IllegalStateException) {
                // The kotlinx CancellationException extends IllegalStateException, so a job
                // cancelled mid-call ends up here and is only logged, not reported.
                logger.info("already cancelled ", ie)
            } catch (pie: PinpadException) {
                // PP_CANCEL is the pinpad result expected after onCancel, so it is only logged.
                // Any other pinpad error is converted to a PalException for the listener.
                if (pie.result.resultCode != ResultCode.PP_CANCEL) {
                    detectCardListener?.activeOnError(pie.toPalException())
                } else {
                    logger.debug("Cancel with ex {}", pie)
                }
            } catch (pex: PalException) {
                // Receives chipPalError, the invalid-event exception and any other PalException
                // raised in the block.
                detectCardListener?.activeOnError(pex)
            }

        }.also { localJob = it }
    }

    /**
     * Follows the same registration and launch pattern as detectCard. Here the cancel callback
     * only cancels the job, and the listener is non-null, so no null checks are needed.
     */
    fun removeCard(
        removeCardListener: RemoveCardListener,
        context: CoroutineContext = Dispatchers.Default,
        scope: CoroutineScope = CoroutineScope(context)
    ): Job {

        var localJob: Job? = null // Necessary to cancel the job when the cancel callback fires

        callbacksWrapper.wrap(
            callbacks(
                onCancel = {
                    localJob?.cancel()
                }
            )
        )

        return scope.launch(context) {

                val localListener = removeCardListener

                try {
                    // The listener is passed into detectRemoval itself. A false result is reported
                    // as no card inserted; a true result produces no further call here.
                    val detected = pinpad.detectRemoval(
                        removeCardListener = localListener
                    )
                    if(!detected) {
                        localListener.activeNoCardInserted()
                    }

                } catch (pie: PinpadException) {
                    // As in detectCard, PP_CANCEL ends quietly and other pinpad errors reach the
                    // listener as a PalException.
                    if (pie.result.resultCode != ResultCode.PP_CANCEL) {
                        localListener.activeOnError(pie.toPalException())
                    } else {
                        logger.debug("Cancel with ex {}", pie)
                    }
                } catch (ie: IllegalStateException) {
                    logger.info("already cancelled ", ie)
                } catch (pex: PalException) {
                    localListener.activeOnError(pex)
                }

        }.also { localJob = it }
    }
}
