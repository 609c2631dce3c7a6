/*
 * Defines the contract between the payment flow and an EMV card engine. Setup methods load CAPK
 * and AID lists, terminal info, PIN layout and the callback, and process, stopProcess and finish
 * drive a transaction. The engine calls back through EmvCallback for application selection,
 * amount, PIN entry, online authorization and the final Result. Card detection, reading and
 * removal each report through their own listener objects. EmvCallback also extends AnalyticsEvents
 * and EmvPinCallback, so one implementation receives timing events and PIN display updates as
 * well.
 */
package br.com.calnolio.payment.domain.interfaces

import br.com.calnolio.payment.domain.analytics.AnalyticsTimesEvent
import br.com.calnolio.payment.domain.datamodel.Aid
import br.com.calnolio.payment.domain.datamodel.CachedTransInfo
import br.com.calnolio.payment.domain.datamodel.CandidateAppInfo
import br.com.calnolio.payment.domain.datamodel.Capk
import br.com.calnolio.payment.domain.datamodel.CardInfo
import br.com.calnolio.payment.domain.datamodel.PaymentOnlineResult
import br.com.calnolio.payment.domain.datamodel.PinCryptInfo
import br.com.calnolio.payment.domain.datamodel.PinLayoutConfig
import br.com.calnolio.payment.domain.datamodel.Result
import br.com.calnolio.payment.domain.datamodel.TerminalInfo
import br.com.calnolio.payment.domain.enums.TransTypeEnum

interface PaymentApi {
    fun process()
    fun finish()
    fun stopProcess()
    fun addCapkList(capkList: MutableList<Capk>)
    fun addAidList(aidList: MutableList<Aid>)
    fun setTerminalInfo(terminalInfo: TerminalInfo)

    /**
     * Reads the card info and reports it to the given listener.
     */
    fun readCardInfo(readCardInfoListener: ReadCardInfoListener)

    /*Cancel an ongoing card read */
    fun cancelCardRead()

    fun isPedCustomAsteriskSupported(): Boolean
    fun getPinDukptEncryption(data: String): Array<String>
    fun getCheckedPinDukptEncryption(data: String): Array<String>

    fun getCurrentKSN(): String?
    fun getTLVByEmvTag(tag: String): String
    fun getTLVByEmvTags(tags: Array<String>): String
    fun isCardInserted(): Boolean

    fun detectCard(detectCardListener: DetectCardListener, validateCard: Boolean)

    fun detectCardRemoval(removeCardListener: RemoveCardListener)

    /**
     * Takes InternalFlow's RemoveCardListener, a different type from the one detectCardRemoval
     * takes, so the two methods are not interchangeable.
     */
    fun setCardRemoval(removeCardListener: InternalFlow.RemoveCardListener)

    fun setPinDefaultLayoutUsage(useDefaultLayout: Boolean)

    /**
     * Overload that also supplies the PinLayoutConfig to use; the single-argument form passes no
     * layout.
     */
    fun setPinDefaultLayoutUsage(useDefaultLayout: Boolean, pinLayoutConfig: PinLayoutConfig)

    fun setCallback(emvCallback: EmvCallback)

    fun resetControlVars()

    interface EmvCallback : EmvPinCallback, AnalyticsEvents {
        fun appSel(candidateAppInfos: Array<CandidateAppInfo>): Int
        fun inputAmount(): Int
        // Defaults to true, so callers that omit the flag report contactless as enabled.
        fun insertCard(isContactlessEnabled: Boolean = true)
        fun insertPassword(isPinOffline: Boolean, remainingPinTries: Int)
        fun requiredTags(captureMode: CardInfo.CaptureModeEnum): Array<String>
        fun requiredCaptureTags(): Array<String>
        fun checkApplicationSelection(selectedAid: String, pan: String, cardAppLabel: String): Boolean
        fun checkCvmRules(chipTlvList: String, cvmLimit: Long?)
        fun getDcc(pan: String, captureMode: CardInfo.CaptureModeEnum)

        /**
         * Return a flag telling if Fallback must be accepted by payment
         * lib.
         */
        fun hasFallbackEnabled(): Boolean
        // The returned PaymentOnlineResult can be checked by orNull and turned into a Result code
        // by toResult.
        fun onlineProc(pinCryptInfo: PinCryptInfo): PaymentOnlineResult
        fun reTapCard()
        fun getCurrentAmount(): Int
        fun cardInsertedOrSwiped(isIccCard: Boolean)
        fun onMagFlow(tracks: Array<String>, readCard: Boolean, isDccEnabled: Boolean)
        fun onResult(paymentResult: Result)
        fun onMagReadCardInfo(tracks: Array<String>, readCardInfoListener: ReadCardInfoListener)
        fun getCurrentTransactionType(): TransTypeEnum
        fun showDefaultPinLayout(pinLayoutConfig: PinLayoutConfig, handleFullscreen: Boolean)
        // Variant of onlineProc that also receives the chip TLV list and the cached transaction
        // info.
        fun passiveOnlineProc(
                chipTlvList: String,
                transInfo: CachedTransInfo,
                pinCryptInfo: PinCryptInfo): PaymentOnlineResult

    }

    interface AnalyticsEvents {
        fun onTimeEvent(event: String, type: AnalyticsTimesEvent.Type, time: Long)
    }

    /**
     * Inherited by EmvCallback, so PIN display updates arrive on the same callback object as the
     * payment events.
     */
    interface EmvPinCallback {
        fun showPinContainer()
        fun erasePinData()
        fun incrementPinData()
        fun removePinData()
    }
}
