/*
 * Implements the hal Pinpad API on top of a PinpadTerminal that is built once, when the object is
 * constructed. Most overrides forward to one terminal member and convert results and callbacks
 * with the LandiExt adapters. Building the terminal does several things first: it injects debug
 * keys on devices in mode 3, applies the PIN skin, starts the device service and rejects
 * unsupported hardware by throwing. genericCmd handles two commands itself. An ICC status query is
 * answered from the card reader service on a background thread. An old-format get-TLV command is
 * rewritten to the new format, and its output is re-framed. A card read that ends in a contactless
 * result triggers a beep.
 */
package br.com.calnolio.selvetix.hal.landi.bc

import android.content.Context
import android.os.Build
import android.os.RemoteException
import app.aidl.beeper.BeeperService
import br.com.calnolio.selvetix.hal.api.bc.Pinpad
import br.com.calnolio.selvetix.hal.api.bc.PinpadCallbacks
import br.com.calnolio.selvetix.hal.api.bc.PinpadResult
import br.com.calnolio.selvetix.hal.api.bc.PinpadResultCallback
import br.com.calnolio.selvetix.hal.api.bc.constants.ResultCode
import com.brirara.apiservice.aidl.beeper.UBeeper
import device.bridge.DeviceHelper
import app.device.aidl.UDeviceServiceProxy
import app.pinpad.LoggingCallbacks
import app.pinpad.LoggingPinpad
import app.card.AposPinpadProvider
import app.pinpad.PinpadTerminal
import app.pinpad.ResultListener
import app.pinpad.ExceptionSafePinpadCallbacks
import app.pinpad.PinpadDelegate
import java.lang.ref.WeakReference
import kotlin.concurrent.thread

internal class LandiPinpad(
    properties: Map<String, Any>,
    runtimeProperties: MutableMap<String, Any>,
    callbacks: PinpadCallbacks,
) : Pinpad(properties, runtimeProperties, callbacks) {

    /**
     * Any exception in this initializer aborts construction, so every method below can rely on pp
     * being a working, supported terminal.
     */
    private val pp: PinpadTerminal = run {
        // Runs before the provider is created, so a needed key injection finishes, or throws its
        // RemoteException out of the constructor, before the terminal is built.
        configureDebugKeysIfNeeded()
        configurePinSkin()
        // These parameters go to the provider. The context is KEY_CONTEXT from the constructor
        // properties, and it is checked for null just below.
        val params = linkedMapOf<String, Any?>(
            "context" to properties["KEY_CONTEXT"],
            "clss-ms-disabled" to arrayOf("A000000003", "A000000004"),
            "extended-aid-table" to true,
            "bypass-allowed" to true,
        )
        val pinpadCallbacks = callbacks.toIngenicoCallbacks()
        val logger = PinpadTerminal.log
        logger.info("BC version = {}", "005.17 221108")
        logger.info("Pinpad.build(params = [{}], callbacks = [{}])", params, pinpadCallbacks)
        val provider = AposPinpadProvider()
        AposPinpadProvider.LOG.trace("PinpadProviderAPOS.init({}, {})", params, pinpadCallbacks)
        // LoggingCallbacks wraps the adapted callbacks, and ExceptionSafePinpadCallbacks wraps
        // that, so every library event passes through both layers before reaching PinpadCallbacks.
        val loggingCallbacks = ExceptionSafePinpadCallbacks(LoggingCallbacks(pinpadCallbacks))
        provider.params = params
        provider.config = loggingCallbacks
        provider.context = params["context"] as Context?
        if (provider.context == null) {
            throw IllegalArgumentException("context")
        }
        val deviceHelper = DeviceHelper.instance
        // The provider is held through a WeakReference, so this list alone does not keep it alive.
        deviceHelper.connectionCallbacks.add(WeakReference(provider))
        deviceHelper.startService(provider.context)
        val pinpad = PinpadDelegate(LoggingPinpad(provider))
        logger.info("Pinpad.build: pp.init = {}", pinpad)
        val providerParams = provider.params
        // Device type 1 is supported and 2 is not; otherwise the model decides.
        val supported = run check@{
            if (providerParams != null && providerParams["device-type"] != null) {
                val deviceType = providerParams["device-type"] as Int
                if (deviceType == 1) return@check true
                if (deviceType == 2) return@check false
            }
            val model = Build.MODEL
            AposPinpadProvider.LOG.trace("PinpadProviderAPOS.check(): Build.MODEL = [{}]", model)
            // The model must equal one of these strings exactly; any other spelling or suffix
            // counts as unsupported.
            model == "APOS A8" || model == "APOS A8OVS" || model == "DX8000" || model == "EX6000" ||
                model == "EX8000"
        }
        // When the check fails, the block yields null and the trailing !! throws, so construction
        // fails after logging "check FAILED".
        if (supported) {
            logger.info("Pinpad.build: pinpad = {}, check OK", pinpad)
            pinpad
        } else {
            logger.info("Pinpad.build: pinpad = {}, check FAILED", pinpad)
            null
        }!!
    }

    /**
     * Input is compared as a whole string. The ICC status command is "04" + "004" + "01" + "4" +
     * "0", which is "040040140", and any other text goes down the other branches.
     */
    override fun genericCmd(input: String, result: PinpadResultCallback): Int {
        val isGetIccStatus = input == GEN_OLD_ACQ + G0401_INLEN + GEN_CMD_ICC_STATUS + G0401_OPER + G0401_SLOT
        // Intercept the ICC status command
        if (isGetIccStatus) {
            return getIccStatus(result)
        } else {
            // Come here if command isn't ICC status
            val getTlvPattern = "$GEN_OLD_ACQ\\d{3}$GEN_CMD_OLD_GET_TLV\\d{3}.*".toPattern()
            if (getTlvPattern.matcher(input).matches()) {
                // Old getTlv command
                // Disassemble original string command to build a new string command
                val oldAcqStrCmd = Regex("$GEN_OLD_ACQ\\d{3}$GEN_CMD_OLD_GET_TLV\\d{3}(.*)").matchEntire(input)

                // Assemble new string command using data from old string command
                val newAcqStrCmd = oldAcqStrCmd?.run {
                    // Example: for "04012040089F269F27", the payload "9F269F27" has 8 characters,
                    // so the new command is "03" + "010" + "02" + payload, which is
                    // "03010029F269F27".
                    val length = groupValues[1].length
                    "$GEN_NEW_ACQ${String.format("%03d", length + 2)}$GEN_CMD_NEW_GET_TLV${groupValues[1]}"
                }

                // If old string command pattern was not found, return error
                return newAcqStrCmd?.let {
                    // The reply is re-framed. For example, output "006ABCDEF" loses its first 3
                    // characters, leaving "ABCDEF" (6 characters). It becomes "009" (6 + 3) +
                    // "003" (6 / 2, rounded down for odd lengths) + "ABCDEF". Blank or null output
                    // becomes an empty string.
                    pp.startTransaction(it, ResultListener { outputHandler ->
                        val output = outputHandler.output
                            ?.takeUnless { data -> data.isBlank() }
                            ?.substring(3)
                            ?.let { data -> String.format("%03d%03d%s", data.length + 3, data.length / 2, data) }
                            .orEmpty()
                        // Only the output is rewritten; the command and result code are passed
                        // through unchanged.
                        result.onPinpadResult(PinpadResult(outputHandler.command, output, outputHandler.resultCode))
                    })
                } ?: 11
            } else {
                // Proceed for any other command
                return pp.startTransaction(input, result.toIngenicoPinpadResultCallback())
            }
        }

    }

    /**
     * Each override from here to tableLoadInit forwards to a single PinpadTerminal member whose
     * name differs from the API method. Synchronous results go through toPinpadResult, and
     * asynchronous callbacks are wrapped by toIngenicoPinpadResultCallback.
     */
    override fun resumeGetCard(): Int = pp.status

    override fun getKey(result: PinpadResultCallback): Int = pp.setListener(result.toIngenicoPinpadResultCallback())

    override fun defineWKPAN(input: String) = pp.executeCommand(input).toPinpadResult()

    override fun getDUKPT(input: String) = pp.getResult(input).toPinpadResult()

    override fun encryptBuffer(input: String) = pp.transmit(input).toPinpadResult()

    override fun getCard(input: String, result: PinpadResultCallback): Int {
        // The runtime BYPASS_ALLOWED value is read on every getCard call, so changes made between
        // reads take effect; a missing entry is passed as null.
        pp.setBypassAllowed(runtimeProperties["BYPASS_ALLOWED"])
        return pp.startSession(input, result.toIngenicoPinpadResultCallback {
            // The beep happens only for a PP_OK result whose output starts with "06" or "05"; for
            // example, "00..." or an error code gives no beep.
            if (it.resultCode == ResultCode.PP_OK && (it.output.startsWith(CLSS) || it.output.startsWith(CLSS_MS))) {
                val deviceHelper = DeviceHelper.instance
                // The lookup and the creation of the beeper share one lock on the helper, so
                // concurrent results create and cache at most one beeper service. A later call
                // reuses the cached entry.
                val beeper = synchronized(deviceHelper) {
                    try {
                        deviceHelper.serviceCache[BeeperService::class.java]
                            ?: UBeeper.Stub.asInterface((deviceHelper.service as UDeviceServiceProxy).beeper).also { service ->
                                deviceHelper.serviceCache[BeeperService::class.java] = service
                            }
                    } catch (e: RemoteException) {
                        // This exception, like a failed cast, is swallowed by the preResult
                        // wrapper, so the card result is still delivered, only without the beep.
                        throw IllegalStateException("Fail to get ${BeeperService::class.java.name}")
                    } as BeeperService
                }
                beeper.beep()
            }
        })
    }

    override fun getInfo(input: String): PinpadResult = pp.getResponse(input).toPinpadResult()

    override fun chipDirect(input: String, result: PinpadResultCallback): Int =
        pp.startTransaction(input, result.toIngenicoPinpadResultCallback())

    override fun finishChip(input: String, tags: String): PinpadResult = pp.executeWith(input, tags).toPinpadResult()

    override fun goOnChip(input: String, tags: String, tagsOpt: String, result: PinpadResultCallback): Int {
        // Reapplied on each chip call so that a KEY_INGENICO_ACTIVITY_PIN set in runtimeProperties
        // after construction is used.
        configurePinSkin()
        return pp.processMessage(input, tags, tagsOpt,
            result.toIngenicoPinpadResultCallback())
    }

    override fun getPIN(input: String, result: PinpadResultCallback): Int {
        configurePinSkin()
        return pp.setOption(input, result.toIngenicoPinpadResultCallback())
    }

    override fun removeCard(input: String, result: PinpadResultCallback): Int =
        pp.startRead(input, result.toIngenicoPinpadResultCallback())

    override fun checkEvent(input: String, result: PinpadResultCallback): Int =
        pp.setCallback(input, result.toIngenicoPinpadResultCallback())

    /**
     * Aborting is a terminal reset; no callback is invoked here.
     */
    override fun abort() {
        pp.reset()
    }

    override fun goOnChip(input: String, result: PinpadResultCallback): Int {
        configurePinSkin()
        return pp.process(input, result.toIngenicoPinpadResultCallback())
    }

    override fun finishChip(input: String) = pp.execute(input).toPinpadResult()

    override fun display(input: String) = pp.getFlags(input)

    override fun displayEx(input: String) = pp.getState(input)

    override fun getTimeStamp(input: String) = pp.send(input).toPinpadResult()

    override fun open(input: String) = pp.version

    /**
     * open(input) ignores its argument and returns pp.version, so both overloads return the same
     * value.
     */
    override fun open() = open(input = "")

    override fun changeParameter(input: String) = pp.getSize(input)

    override fun close(input: String) = pp.getLength(input)

    override fun close(): Int = pp.close2()

    override fun tableLoadEnd(): Int = pp.count

    override fun tableLoadRec(input: String): Int = pp.getBytesParam(input)

    override fun tableLoadInit(input: String): Int = pp.getIntParam(input)

    /**
     * There are two ways to fail. If the reader service cannot be obtained, PP_EXECERR is returned
     * directly and the callback never runs. Otherwise PP_OK is returned at once, and the callback
     * fires later on a new thread.
     */
    private fun getIccStatus(resultCallback: PinpadResultCallback): Int {
        return try {
            DeviceHelper.instance.iccReaderService
        } catch (ex: Exception) {
            return ResultCode.PP_EXECERR
        }.run {
            thread {
                try {
                    // The reply is "002" + slot "0" + presence flag: "00201" when the reader
                    // reports ready and "00200" otherwise. If isReady throws, a PP_EXECERR result
                    // is sent instead.
                    resultCallback.onPinpadResult(
                        PinpadResult(
                            /* command = */ "GEN",
                            /* output = */ if (isReady) {
                                "${G0401_OUTLEN}${G0401_SLOT}${G0401_ICC_PRESENT}"
                            } else {
                                "${G0401_OUTLEN}${G0401_SLOT}${G0401_ICC_NOT_PRESENT}"
                            },
                            /* resultCode = */ ResultCode.PP_OK
                        )
                    )
                } catch (ex: Exception) {
                    resultCallback.onPinpadResult(PinpadResult("GEN", ResultCode.PP_EXECERR))
                }
            }
            ResultCode.PP_OK
        }
    }

    /**
     * Starts and binds the device service with the KEY_CONTEXT context. Injection is tried only
     * when device info reports mode 3, and a null manager or info skips it.
     */
    private fun configureDebugKeysIfNeeded() {
        val context = properties["KEY_CONTEXT"] as Context
        val deviceHelper = DeviceHelper.instance.apply {
            startService(context)
            bindService()
        }
        if (deviceHelper.deviceManager?.deviceInfo?.mode == 3) {
            DebugKeyInjector(deviceHelper).run { if (needsKeyInjection()) injectKey() }
        }
    }

    private fun configurePinSkin() {
        val context = properties["KEY_CONTEXT"] as Context
        // When KEY_INGENICO_ACTIVITY_PIN is absent, the PinSkin is created but nothing is
        // submitted, so any skin set earlier is left as it was.
        val pinSkinForPinEntry = runtimeProperties["KEY_INGENICO_ACTIVITY_PIN"] as String?
        PinSkin(context).run {
            pinSkinForPinEntry?.let {
                skinName = it
                isDisordered = false
                submit()
            }
        }
    }

    /**
     * Short codes spliced into generic command strings. The G0401 values build both the ICC status
     * request that genericCmd matches and the reply that getIccStatus sends.
     */
    companion object {
        private const val GEN_OLD_ACQ = "04"
        private const val GEN_NEW_ACQ = "03"
        private const val GEN_CMD_NEW_GET_TLV = "02"
        private const val CLSS_MS = "05"
        private const val CLSS = "06"
        private const val G0401_ICC_PRESENT = "1"
        private const val G0401_ICC_NOT_PRESENT = "0"
        private const val GEN_CMD_ICC_STATUS = "01"
        private const val G0401_SLOT = "0"
        private const val G0401_OPER = "4"
        private const val G0401_INLEN = "004"
        private const val G0401_OUTLEN = "002"
        private const val GEN_CMD_OLD_GET_TLV = "04"
        private const val CLSS_BEEP_TIME = 500
    }
}
