/*
 * SerialPinpad turns each Pinpad API call into a ProtocolMessage carrying a three-letter command
 * and string parameters, and exchanges it through a ProtocolManager over a CommunicationChannel
 * (Bluetooth by default). Plain calls block the caller until the reply arrives and return it as a
 * PinpadResult or its result code. Callback calls return once the exchange has started; the final
 * result is delivered later from a coroutine in the given scope, and intermediate messages go to
 * callbacks.onEvent. open(input) sets up the channel and starts the protocol before any command
 * can be sent, and close sends CLO and then stops it. Most failures are logged and turned into
 * result codes instead of being thrown.
 */
package br.com.calnolio.selvetix.hal.serial.bc

import br.com.calnolio.selvetix.hal.api.bc.Pinpad
import br.com.calnolio.selvetix.hal.api.bc.PinpadCallbacks
import br.com.calnolio.selvetix.hal.api.bc.PinpadResult
import br.com.calnolio.selvetix.hal.api.bc.PinpadResultCallback
import br.com.calnolio.selvetix.hal.api.bc.constants.ResultCode
import br.com.calnolio.selvetix.hal.serial.bc.comm.BTCommunicationChannel
import br.com.calnolio.selvetix.hal.serial.bc.comm.CommunicationChannel
import br.com.calnolio.selvetix.hal.serial.bc.protocol.ProtocolManager
import br.com.calnolio.selvetix.hal.serial.bc.protocol.ProtocolMessage
import br.com.calnolio.selvetix.hal.serial.bc.utils.toResultCode

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

import org.slf4j.LoggerFactory

/**
 * By default proto is built on the same comm that open configures, so the protocol uses the
 * channel whose address was set. Passing one of them without the other can leave open configuring
 * a channel the protocol does not use. scope runs the coroutines that deliver callback results.
 */
class SerialPinpad(
    properties : Map<String, @JvmWildcard Any>,
    flags : MutableMap<String, @JvmSuppressWildcards Any>,
    callbacks: PinpadCallbacks,
    private val comm : CommunicationChannel = BTCommunicationChannel(),
    private val proto : ProtocolManager = ProtocolManager(comm),
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)
) : Pinpad(properties, flags, callbacks) {

    /**
     * Blocking exchange: the inputs become the message params in order, so display("x") sends DSP
     * with params ["x"]. runBlocking holds the calling thread until the Deferred from
     * exchangeAsync completes. An exception from starting the exchange or from awaiting it becomes
     * PinpadResult(cmd, code) rather than escaping.
     */
    private fun handleCommand(cmd : String, vararg inputs: String) : PinpadResult {
        val msg = ProtocolMessage(cmd, params = arrayOf(*inputs))
        val res : ProtocolMessage
        try {
            res = runBlocking(EmptyCoroutineContext) {
                proto.exchangeAsync(msg).await()
            }
        } catch (e: Exception) {
            logger.error("Exception while waiting for exchange", e)
            return PinpadResult(cmd, e.toResultCode())
        }
        return res.toPinpadResult()
    }

    /**
     * Exceptions from the caller's onAbort are logged and swallowed, so abort still returns
     * normally.
     */
    private fun onAbort() {
        try {
            callbacks.onAbort()
        } catch (e : Exception) {
            logger.error("Exception while calling onAbort callback", e)
        }
    }

    /**
     * This is the handler for intermediate messages during callback-style exchanges. It reports
     * them as event 0 with msg.output(), and a throwing callback is only logged, so the exception
     * does not propagate back into the protocol code that invoked the handler.
     */
    internal fun onMessage(msg: ProtocolMessage) {
        try {
            callbacks.onEvent(0, msg.output())
        } catch (e : Exception) {
            logger.error("Exception while calling Message callback", e)
        }
    }

    /**
     * Waits for proto.abort to finish before notifying callbacks. An exception from proto.abort is
     * not caught here, so in that case onAbort is skipped.
     */
    override fun abort() {
        logger.trace("abort()")
        runBlocking { proto.abort() }
        onAbort()
        logger.trace("abort")
    }

    override fun changeParameter(input: String): Int {
        logger.trace("changeParameter(input = {})", input)
        val ret = handleCommand("CNG", input).resultCode
        logger.trace("changeParameter = {}", ret)
        return ret
    }

    override fun checkEvent(input: String, result: PinpadResultCallback): Int {
        logger.trace("checkEvent(input = {}, result = {})", input, result)
        // The return value only says whether the exchange was started: PP_OK, or the code of the
        // exception that prevented it. The device's actual answer reaches the caller through
        // result.
        val ret = handleCommand("CKE", result, input)
        logger.trace("checkEvent = {}", ret)
        return ret
    }

    override fun chipDirect(input: String, result: PinpadResultCallback): Int {
        logger.trace("chipDirect(input = {}, result = {})", input, result)
        val ret = handleCommand("CHP", result, input)
        logger.trace("chipDirect = {}", ret)
        return ret
    }

    override fun close(): Int {
        logger.trace("close()")
        var ret : Int
        try {
            // CLO is sent while the protocol is still running, and the protocol is stopped
            // afterwards. handleCommand reports failures as codes rather than throwing, so a
            // failed CLO still lets stop run. Only an exception from stop replaces ret.
            ret = handleCommand("CLO").resultCode
            runBlocking { proto.stop() }
        } catch (e: Exception) {
            logger.error("Exception while proto.stop", e)
            ret = e.toResultCode()
        }
        logger.trace("close = {}", ret)
        return ret

    }

    override fun defineWKPAN(input: String): PinpadResult {
        logger.trace("defineWKPAN(input = {})", input)
        val ret = handleCommand("DWK", input)
        logger.trace("defineWKPAN = {}", ret)
        return ret
    }

    override fun display(input: String): Int {
        logger.trace("display(input = {})", input)
        val ret = handleCommand("DSP", input).resultCode
        logger.trace("display = {}", ret)
        return ret
    }

    override fun displayEx(input: String): Int {
        logger.trace("displayEx(input = {})", input)
        val ret = handleCommand("DEX", input).resultCode
        logger.trace("displayEx = {}", ret)
        return ret
    }

    override fun encryptBuffer(input: String): PinpadResult {
        logger.trace("encryptBuffer(input = {})", input)
        val ret = handleCommand("ENB", input)
        logger.trace("encryptBuffer = {}", ret)
        return ret
    }

    override fun finishChip(input: String): PinpadResult {
        logger.trace("finishChip(input = {})", input)
        val ret = handleCommand("FNC", input)
        logger.trace("finishChip = {}", ret)
        return ret
    }

    override fun genericCmd(input: String, result: PinpadResultCallback): Int {
        logger.trace("genericCmd(input = {}, result = {})", input, result)
        val ret = handleCommand("GEN", result, input)
        logger.trace("genericCmd = {}", ret)
        return ret
    }

    override fun getCard(input: String, result: PinpadResultCallback): Int {
        logger.trace("getCard(input = {}, result = {})", input, result)
        val ret = handleCommand("GCR", result, input)
        logger.trace("getCard = {}", ret)
        return ret
    }

    override fun getDUKPT(input: String): PinpadResult {
        logger.trace("getDUKPT(input = {})", input)
        val ret = handleCommand("GDU", input)
        logger.trace("getDUKPT = {}", ret)
        return ret
    }

    override fun getInfo(input: String): PinpadResult {
        logger.trace("getInfo(input = {})", input)
        val ret = handleCommand("GIN", input)
        logger.trace("getInfo = {}", ret)
        return ret
    }

    override fun getKey(result: PinpadResultCallback): Int {
        logger.trace("getKey(result = {})", result)
        val ret = handleCommand("GKY", result)
        logger.trace("getKey = {}", ret)
        return ret
    }

    override fun getPIN(input: String, result: PinpadResultCallback): Int {
        logger.trace("getPIN(input = {}, result = {})", input, result)
        val ret = handleCommand("GPN", result, input)
        logger.trace("getPIN = {}", ret)
        return ret
    }

    override fun getTimeStamp(input: String): PinpadResult {
        logger.trace("getTimeStamp(input = {})", input)
        val ret = handleCommand("GTS", input)
        logger.trace("getTimeStamp = {}", ret)
        return ret
    }

    override fun goOnChip(input: String, result: PinpadResultCallback): Int {
        logger.trace("goOnChip(input = {}, result = {})", input, result)
        val ret = handleCommand("GOC", result, input)
        logger.trace("goOnChip = {}", ret)
        return ret
    }

    /**
     * The address passed in is stored under the BT_ADDRESS key. If setup or start throws, OPN is
     * never sent and the exception's code is returned.
     */
    override fun open(input: String): Int {
        logger.trace("open(input = {})", input)
        var ret : Int
        try {
            comm.setup(mapOf(Pair("BT_ADDRESS", input)))
            runBlocking { proto.start() }
            ret = handleCommand("OPN").resultCode
        } catch (e: Exception) {
            logger.error("Exception while proto.setup/start", e)
            ret = e.toResultCode()
        }
        logger.trace("open = {}", ret)
        return ret
    }

    /**
     * Without an address there is no channel to configure, so this overload does nothing and
     * reports PP_NOFUNC.
     */
    override fun open(): Int {
        logger.trace("open()")
        logger.trace("open = {}", ResultCode.PP_NOFUNC)
        return ResultCode.PP_NOFUNC
    }

    override fun removeCard(input: String, result: PinpadResultCallback): Int {
        logger.trace("removeCard(input = {}, result = {})", input, result)
        val ret = handleCommand("RMC", result, input)
        logger.trace("removeCard = {}", ret)
        return ret
    }

    /**
     * Sends GCR without params through the blocking overload, so the reply's code is returned
     * directly instead of going to a callback.
     */
    override fun resumeGetCard(): Int {
        logger.trace("resumeGetCard()")
        val ret = handleCommand("GCR").resultCode
        logger.trace("resumeGetCard = {}", ret)
        return ret
    }

    override fun tableLoadEnd(): Int {
        logger.trace("tableLoadEnd()")
        val ret = handleCommand("TLE").resultCode
        logger.trace("tableLoadEnd = {}", ret)
        return ret
    }

    override fun tableLoadInit(input: String): Int {
        logger.trace("tableLoadInit(input = {})", input)
        val ret = handleCommand("TLI", input).resultCode
        logger.trace("tableLoadInit = {}", ret)
        return ret
    }

    override fun tableLoadRec(input: String): Int {
        logger.trace("tableLoadRec(input = {})", input)
        val ret = handleCommand("TLR", input).resultCode
        logger.trace("tableLoadRec = {}", ret)
        return ret
    }

    override fun finishChip(input: String, tags: String) : PinpadResult
    {
        logger.trace("finishChip(input = {}, tags = {})", input, tags)
        // tags follows input as a second param, so the device receives FNC with two params.
        val ret = handleCommand("FNC", input, tags)
        logger.trace("finishChip = {}", ret)
        return ret
    }

    override fun goOnChip(input: String, tags: String, tagsOpt: String, result: PinpadResultCallback) : Int
    {
        logger.trace("goOnChip(input = {}, tags = {}, tagsOpt = {}, result = {})", input, tags, tagsOpt, result)
        // Params are sent in the order input, tags, tagsOpt.
        val ret = handleCommand("GOC", result, input, tags, tagsOpt)
        logger.trace("goOnChip = {}", ret)
        return ret
    }

    override fun close(input: String) : Int
    {
        logger.trace("close(input = {})", input)
        var ret : Int
        try {
            ret = handleCommand("CLO", input).resultCode
            runBlocking { proto.stop() }
        } catch (e: Exception) {
            logger.error("Exception while proto.stop", e)
            ret = e.toResultCode()
        }
        logger.trace("close = {}", ret)
        return ret
    }

    /**
     * Here runBlocking waits only until exchangeAsync returns its Deferred, not until the reply
     * arrives. onMessage is registered to receive the intermediate messages. If starting the
     * exchange fails, the error code is returned and result is never invoked.
     */
    private fun handleCommand(cmd : String, result: PinpadResultCallback, vararg inputs: String) : Int {
        val msg = ProtocolMessage(cmd, params = arrayOf(*inputs))
        val deforig : Deferred<ProtocolMessage>
        try {
            deforig = runBlocking(EmptyCoroutineContext) {
                proto.exchangeAsync(msg) { onMessage(it) }
            }
        } catch (e: Exception) {
            logger.error("Exception while waiting for exchange async ret", e)
            return e.toResultCode()
        }
        // The coroutine waits for the reply off the caller's thread. A failed await is turned into
        // PinpadResult(cmd, code), so result receives a PinpadResult whether the exchange succeeds
        // or fails. A throwing callback is only logged.
        scope.launch {
            var res : PinpadResult
            try {
                res = deforig.await().toPinpadResult()
            } catch (e: Exception) {
                logger.error("Exception while waiting for exchange async res", e)
                res = PinpadResult(cmd, e.toResultCode())
            }
            try {
                logger.trace("callback.onPinpadResult(result = {})", res)
                result.onPinpadResult(res)
            } catch (e: Exception) {
                logger.error("Exception while calling onPinpadResult callback for $cmd", e)
            }
        }
        return ResultCode.PP_OK
    }

    companion object {
        /**
         * The logger is named after the class's simple name rather than its fully qualified name.
         */
        private val logger = LoggerFactory.getLogger(SerialPinpad::class.java.simpleName)
    }
}
