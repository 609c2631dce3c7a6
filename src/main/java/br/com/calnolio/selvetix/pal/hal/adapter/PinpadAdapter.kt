/*
 * Adapts a Pinpad device to the PaymentApi interface by handing each operation to a lazily built
 * controller. Long-running work runs as coroutine jobs on a private single-thread dispatcher. Most
 * entry points follow the same steps: open the pinpad, cancel and join the job held in currentJob,
 * then store the new job, so only the latest pinpad task is tracked. setCallback and
 * setCardRemoval must run first, because table loading, error reporting and process read those
 * lateinit listeners. AID and CAPK lists go into one Tables instance that both the tables
 * controller and the processor controller read.
 */
package br.com.calnolio.selvetix.pal.hal.adapter

import android.content.Context
import android.media.MediaPlayer
import br.com.calnolio.payment.domain.datamodel.Aid
import br.com.calnolio.payment.domain.datamodel.Capk
import br.com.calnolio.payment.domain.datamodel.PinLayoutConfig
import br.com.calnolio.payment.domain.datamodel.TerminalInfo
import br.com.calnolio.payment.domain.exception.PalException
import br.com.calnolio.payment.domain.interfaces.DetectCardListener
import br.com.calnolio.payment.domain.interfaces.InternalFlow
import br.com.calnolio.payment.domain.interfaces.PaymentApi
import br.com.calnolio.payment.domain.interfaces.ReadCardInfoListener
import br.com.calnolio.payment.domain.interfaces.RemoveCardListener
import br.com.calnolio.selvetix.hal.api.bc.Pinpad
import br.com.calnolio.selvetix.hal.api.bc.constants.ResultCode
import br.com.calnolio.selvetix.pal.hal.R
import br.com.calnolio.selvetix.pal.hal.adapter.pinpad.abort.AbortController
import br.com.calnolio.selvetix.pal.hal.adapter.pinpad.detection.CardDetectionController
import br.com.calnolio.selvetix.pal.hal.adapter.pinpad.pin.OnlinePinController
import br.com.calnolio.selvetix.pal.hal.adapter.pinpad.processor.CardProcessorController
import br.com.calnolio.selvetix.pal.hal.adapter.pinpad.tables.Tables
import br.com.calnolio.selvetix.pal.hal.adapter.pinpad.tables.TablesController
import br.com.calnolio.selvetix.pal.hal.adapter.pinpad.tables.TablesMaintenance
import br.com.calnolio.selvetix.pal.hal.callbacks.PinpadCallbacksWrapper
import br.com.calnolio.selvetix.settings.client.domain.TerminalSettingsManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.runBlocking
import org.slf4j.LoggerFactory
import java.util.concurrent.Executors

/**
 * terminalSettings and hasPedKeyboard are not used here directly; they are passed unchanged to the
 * processor and PIN controllers.
 */
class PinpadAdapter(
    private val context: Context,
    private val pinpad: Pinpad,
    private val callbacksWrapper: PinpadCallbacksWrapper,
    private val terminalSettings: TerminalSettingsManager? = null,
    private val hasPedKeyboard: Boolean = false
) : PaymentApi {

    private val logger = LoggerFactory.getLogger(PinpadAdapter::class.java)

    /**
     * Jobs started on this dispatcher run on one dedicated thread, so table loads, detection and
     * processing never run their dispatched work in parallel.
     */
    private val coroutineContext =
        Executors.newSingleThreadExecutor().asCoroutineDispatcher()

    /**
     * One MediaPlayer instance is shared by the processor and PIN controllers.
     */
    private val beep = MediaPlayer.create(context, R.raw.beeping_sound)

    private lateinit var coreEmvCallback: PaymentApi.EmvCallback
    private lateinit var removeCardListener: InternalFlow.RemoveCardListener

    /**
     * Job of the most recent operation; synchronized entry points cancel and join it before
     * replacing it.
     */
    private var currentJob: Job? = null

    private var cardInserted = false

    private var pedCustomAsteriskSupported = false

    /**
     * Shared table store: addAidList and addCapkList write into it, and the tables and processor
     * controllers read this same instance.
     */
    private val tables = Tables()

    /**
     * Building this controller reads coreEmvCallback, so the first access before setCallback
     * throws an uninitialized-property error.
     */
    private val tablesController: TablesController by lazy {
        TablesController(
            tablesMaintenance = TablesMaintenance(pinpad),
            coreEmvCallback = coreEmvCallback,
            tables = tables
        )
    }

    private val detectionController: CardDetectionController by lazy {
        CardDetectionController(
            pinpad = pinpad,
            callbacksWrapper = callbacksWrapper
            )
    }

    private val processorController: CardProcessorController by lazy {
        CardProcessorController(
            androidContext = context,
            pinpad = pinpad,
            callbacksWrapper = callbacksWrapper,
            beep = beep,
            tables = tables,
            terminalSettings = terminalSettings,
            hasPedKeyboard = hasPedKeyboard
        )
    }

    private val pinController: OnlinePinController by lazy {
        OnlinePinController(
            androidContext = context,
            pinpad = pinpad,
            callbacksWrapper = callbacksWrapper,
            beep = beep,
            terminalSettings = terminalSettings,
            hasPedKeyboard = hasPedKeyboard
        )
    }

    private val abortController: AbortController by lazy {
        AbortController(
            pinpad, callbacksWrapper
        )
    }

    override fun setCallback(emvCallback: PaymentApi.EmvCallback) {
        coreEmvCallback = emvCallback
        // Keeps the tables controller's callback in step with the adapter's; this first access
        // also forces the lazy controller to be built.
        tablesController.coreEmvCallback = coreEmvCallback
    }

    override fun setCardRemoval(removeCardListener: InternalFlow.RemoveCardListener) {
        this.removeCardListener = removeCardListener
    }

    @Synchronized
    override fun addAidList(aidList: MutableList<Aid>) {
        try {
            tables.aidList = aidList
            pinpad.open()
            abortController.cancelAndJoinCoroutine(currentJob)
            // The load job runs on the adapter dispatcher, but runBlocking join makes the caller
            // wait until it ends; the monitor stays held meanwhile, so other synchronized calls
            // wait too.
            currentJob = tablesController.tryLoadTables(coroutineContext)
            runBlocking { currentJob?.join() }
        } catch (exception: PalException) {
            coreEmvCallback.onResult(exception.toResult())
        }
    }

    @Synchronized
    override fun addCapkList(capkList: MutableList<Capk>) {
        try {
            tables.capkList = capkList
            pinpad.open()
            abortController.cancelAndJoinCoroutine(currentJob)
            currentJob = tablesController.tryLoadTables(coroutineContext)
            runBlocking { currentJob?.join() }
        } catch (exception: PalException) {
            coreEmvCallback.onResult(exception.toResult())
        }
    }

    @Synchronized
    override fun cancelCardRead() {
        pinpad.open()
        // Unlike stopProcess, this aborts through the controller without cancelling or joining
        // currentJob.
        abortController.abort()
    }

    override fun finish() {
    }

    override fun isCardInserted(): Boolean {
        return cardInserted
    }

    override fun isPedCustomAsteriskSupported(): Boolean {
        return pedCustomAsteriskSupported
    }

    override fun resetControlVars() {
    }

    override fun setPinDefaultLayoutUsage(useDefaultLayout: Boolean) {
    }

    /**
     * The map keys are read by the pinpad layer. Accessibility mode sets only the skin name, so a
     * PIN_KBD_LAYOUT_ID stored by an earlier regular-mode call stays in the map.
     */
    override fun setPinDefaultLayoutUsage(useDefaultLayout: Boolean, pinLayoutConfig: PinLayoutConfig) {
        if (pinLayoutConfig.isAccessibilityMode) {
            pinpad.runtimeProperties["KEY_INGENICO_ACTIVITY_PIN"] =
                context.getString(R.string.accessibility_skin_name)
        } else {
            pinpad.runtimeProperties["PIN_KBD_LAYOUT_ID"] =
                 R.layout.regularkeyboard
            pinpad.runtimeProperties["KEY_INGENICO_ACTIVITY_PIN"] =
                context.getString(R.string.regular_skin_name)
        }
    }

    override fun setTerminalInfo(terminalInfo: TerminalInfo) {
    }

    @Synchronized
    override fun detectCard(detectCardListener: DetectCardListener, validateCard: Boolean) {
        logger.trace("detectCard(detectCardListener = {}, validateCard = {})", detectCardListener, validateCard)

        pinpad.open()

        abortController.cancelAndJoinCoroutine(currentJob)

        // Returns as soon as the job is started; detection results reach the caller through
        // detectCardListener.
        currentJob = detectionController.detectCard(detectCardListener, validateCard, coroutineContext)

        logger.trace("detectCard")
    }

    @Synchronized
    override fun detectCardRemoval(removeCardListener: RemoveCardListener) {
        pinpad.open()

        abortController.cancelAndJoinCoroutine(currentJob)

        currentJob = detectionController.removeCard(removeCardListener, coroutineContext)
    }

    /**
     * The lock covers only the cancel step and is released before the PIN prompt, so PIN entry
     * runs without holding the adapter monitor.
     */
    override fun getCheckedPinDukptEncryption(data: String): Array<String> = runBlocking {
        synchronized(this@PinpadAdapter) {
            pinpad.open()
            abortController.cancelAndJoinCoroutine(currentJob)
        }

        return@runBlocking getPinDukptEncryption(data)
    }

    override fun getCurrentKSN(): String? {
        logger.trace("getCurrentKSN()")

        var ksn: String?

        pinpad.open()
        // The KSN is first requested with "316". Only a PP_ERRPIN reply triggers one retry with
        // "308". Any other non-OK code, on either request, is logged and yields null.
        var result = pinpad.getDUKPT("316")
        if (result.resultCode == ResultCode.PP_ERRPIN) {
            result = pinpad.getDUKPT("308")
            if (result.resultCode == ResultCode.PP_OK) {
                ksn = result.output
            } else {
                this.logger.error("getDUKPT error. Code {}", result.resultCode)
                ksn = null
            }
        } else if (result.resultCode == ResultCode.PP_OK) {
            ksn = result.output
        } else {
            this.logger.error("getDUKPT error. Code {}", result.resultCode)
            ksn = null
        }
        this.logger.trace("getCurrentKSN = {}", ksn)
        return ksn
    }

    /**
     * Not synchronized and does not cancel currentJob itself. It replaces currentJob with the PIN
     * deferred and blocks the caller until that deferred completes.
     */
    override fun getPinDukptEncryption(data: String): Array<String> = runBlocking {

        pinpad.open()

        // coroutineContext here is the runBlocking scope's context, not the adapter's dispatcher
        val pinCryptInfo = pinController.deferredPINInputAsync(
            pan = data,
            coreEmvCallback = coreEmvCallback,
            context = coroutineContext
        ).also { currentJob = it }.await()

        return@runBlocking pinCryptInfo.pinData()
    }

    override fun getTLVByEmvTag(tag: String): String {
        pinpad.open()

        // Runs directly on the calling thread, without the lock or cancelling currentJob, so it
        // does not wait for an active job.
        return processorController.retrieveTag(tag)
    }

    override fun getTLVByEmvTags(tags: Array<String>): String {
        pinpad.open()

        return processorController.retrieveTags(*tags)
    }

    @Synchronized
    override fun process() {
        logger.trace("process()")
        pinpad.open()
        abortController.cancelAndJoinCoroutine(currentJob)
        // Reads both coreEmvCallback and removeCardListener, so setCallback and setCardRemoval
        // must both have been called first.
        currentJob = processorController.process(coreEmvCallback, removeCardListener, coroutineContext)
        logger.trace("process")
    }

    @Synchronized
    override fun readCardInfo(readCardInfoListener: ReadCardInfoListener) {
        pinpad.open()
        abortController.cancelAndJoinCoroutine(currentJob)
        // Like process, reading card info is started on the adapter dispatcher and reports through
        // the given listener and the EMV callback instead of returning a value.
        currentJob = processorController.readCard(readCardInfoListener, coreEmvCallback, coroutineContext)
    }

    @Synchronized
    override fun stopProcess() {
        pinpad.open()
        // Hands the current job to the abort controller so it is cancelled along with the pinpad
        // abort, unlike cancelCardRead, which only aborts.
        abortController.cancelAndAbort(currentJob)
    }
}
