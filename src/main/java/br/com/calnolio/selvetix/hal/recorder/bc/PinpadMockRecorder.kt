/*
 * Records every command sent to a wrapped pinpad while still carrying it out on the real device.
 * Each overridden operation builds a Cmd from a three-letter code and its string arguments, then
 * passes it, with the logger, Gson and a shared TimerMockRecorder, to registerMockReturn or
 * registerMockResult. The real call goes in as a lambda. Asynchronous results return through
 * PinpadResultCallbackMockRegister, which logs the delay and the result before handing it on.
 * PinpadCallbacksMockRecorder does the same for device-raised events, menus and PIN prompts,
 * writing each as JSON and restarting the timer before the real handler runs.
 */
package br.com.calnolio.selvetix.hal.recorder.bc

import br.com.calnolio.selvetix.hal.api.bc.Pinpad
import br.com.calnolio.selvetix.hal.api.bc.PinpadCallbacks
import br.com.calnolio.selvetix.hal.api.bc.PinpadResult
import br.com.calnolio.selvetix.hal.api.bc.PinpadResultCallback
import br.com.calnolio.selvetix.hal.recorder.TimerMockRecorder
import br.com.calnolio.selvetix.hal.recorder.domain.pinpad.Cmd
import br.com.calnolio.selvetix.hal.recorder.domain.pinpad.Event
import br.com.calnolio.selvetix.hal.recorder.domain.pinpad.EventObject
import br.com.calnolio.selvetix.hal.recorder.domain.pinpad.ShowMenu
import br.com.calnolio.selvetix.hal.recorder.domain.pinpad.ShowMenuObject
import br.com.calnolio.selvetix.hal.recorder.domain.pinpad.ShowPinEntry
import br.com.calnolio.selvetix.hal.recorder.domain.pinpad.ShowPinEntryObject
import br.com.calnolio.selvetix.hal.recorder.logResult
import br.com.calnolio.selvetix.hal.recorder.registerMockResult
import br.com.calnolio.selvetix.hal.recorder.registerMockReturn
import br.com.calnolio.selvetix.hal.recorder.toRes

import com.google.gson.Gson

import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The wrapped device's properties, runtime properties and callbacks go to the superclass
 * unchanged, so this recorder reports the same configuration as the device it wraps. The timer
 * passed in here is also used by every result callback it creates.
 */
class PinpadMockRecorder(
    private val original: Pinpad,
    private val timer: TimerMockRecorder,
    private val gson: Gson
) : Pinpad(original.properties, original.runtimeProperties, original.callbacks) {
    companion object {
        /**
         * Uses a fixed logger name, and the nested PinpadCallbacksMockRecorder also writes through
         * it, so command, result and event lines all go to one log stream.
         */
        val logger: Logger = LoggerFactory.getLogger("PinpadMockRecorder")
    }

    /**
     * Abort is forwarded directly, with no Cmd and no timer involvement, so it leaves no entry of
     * its own.
     */
    override fun abort() = original.abort()

    /**
     * Operations that return an Int status go through registerMockReturn; the Cmd carries the code
     * and the raw input string exactly as the caller gave it.
     */
    override fun changeParameter(input: String): Int =
        registerMockReturn(
            logger,
            gson,
            timer,
            Cmd("CNG", input),
            { original.changeParameter(input) })

    /**
     * For asynchronous operations, the caller's callback is wrapped before it reaches the device,
     * so the later result is logged against the same timer as the command.
     */
    override fun checkEvent(input: String, result: PinpadResultCallback): Int =
        registerMockReturn(
            logger,
            gson,
            timer,
            Cmd("CKE", input),
            { original.checkEvent(input, PinpadResultCallbackMockRegister(result)) })

    override fun chipDirect(input: String, result: PinpadResultCallback): Int =
        registerMockReturn(
            logger,
            gson,
            timer,
            Cmd("CHP", input),
            { original.chipDirect(input, PinpadResultCallbackMockRegister(result)) })

    /**
     * With no input, the Cmd carries only its code.
     */
    override fun close(): Int = registerMockReturn(logger, gson, timer, Cmd("CLO"), { original.close() })

    /**
     * Operations that return a PinpadResult synchronously go through registerMockResult instead of
     * registerMockReturn.
     */
    override fun defineWKPAN(input: String): PinpadResult =
        registerMockResult(logger, gson, timer, Cmd("DWK", input), { original.defineWKPAN(input) })

    override fun display(input: String): Int =
        registerMockReturn(logger, gson, timer, Cmd("DSP", input), { original.display(input) })

    override fun displayEx(input: String): Int =
        registerMockReturn(logger, gson, timer, Cmd("DEX", input), { original.displayEx(input) })

    override fun encryptBuffer(input: String): PinpadResult =
        registerMockResult(logger, gson, timer, Cmd("ENB", input), { original.encryptBuffer(input) })

    override fun finishChip(input: String): PinpadResult =
        registerMockResult(logger, gson, timer, Cmd("FNC", input), { original.finishChip(input) })

    override fun genericCmd(input: String, result: PinpadResultCallback): Int =
        registerMockReturn(
            logger,
            gson,
            timer,
            Cmd("GEN", input),
            { original.genericCmd(input, PinpadResultCallbackMockRegister(result)) })

    override fun getCard(input: String, result: PinpadResultCallback): Int =
        registerMockReturn(
            logger,
            gson,
            timer,
            Cmd("GCR", input),
            { original.getCard(input, PinpadResultCallbackMockRegister(result)) })

    override fun getDUKPT(input: String): PinpadResult =
        registerMockResult(logger, gson, timer, Cmd("GDU", input), { original.getDUKPT(input) })

    override fun getInfo(input: String): PinpadResult =
        registerMockResult(logger, gson, timer, Cmd("GIN", input), { original.getInfo(input) })

    override fun getKey(result: PinpadResultCallback): Int =
        registerMockReturn(
            logger,
            gson,
            timer,
            Cmd("GKY"),
            { original.getKey(PinpadResultCallbackMockRegister(result)) })

    override fun getPIN(input: String, result: PinpadResultCallback): Int =
        registerMockReturn(
            logger,
            gson,
            timer,
            Cmd("GPN", input),
            { original.getPIN(input, PinpadResultCallbackMockRegister(result)) })

    override fun getTimeStamp(input: String): PinpadResult =
        registerMockResult(logger, gson, timer, Cmd("GTS", input), { original.getTimeStamp(input) })

    override fun goOnChip(input: String, result: PinpadResultCallback): Int =
        registerMockReturn(
            logger,
            gson,
            timer,
            Cmd("GOC", input),
            { original.goOnChip(input, PinpadResultCallbackMockRegister(result)) })

    override fun open(): Int = registerMockReturn(logger, gson, timer, Cmd("OPN"), { original.open() })

    override fun removeCard(input: String, result: PinpadResultCallback): Int =
        registerMockReturn(
            logger,
            gson,
            timer,
            Cmd("RMC", input),
            { original.removeCard(input, PinpadResultCallbackMockRegister(result)) })

    override fun resumeGetCard(): Int =
        registerMockReturn(logger, gson, timer, Cmd("GCR"), { original.resumeGetCard() })

    override fun tableLoadEnd(): Int = registerMockReturn(logger, gson, timer, Cmd("TLE"), {
        original.tableLoadEnd()
    })

    override fun tableLoadInit(input: String): Int =
        registerMockReturn(logger, gson, timer, Cmd("TLI", input), { original.tableLoadInit(input) })

    override fun tableLoadRec(input: String): Int =
        registerMockReturn(logger, gson, timer, Cmd("TLR", input), { original.tableLoadRec(input) })

    /**
     * Overloads keep the code of their shorter form and append the extra arguments to the Cmd, so
     * close() logs Cmd("CLO") while close(input) logs Cmd("CLO", input).
     */
    override fun close(input: String): Int =
        registerMockReturn(logger, gson, timer, Cmd("CLO", input), { original.close(input) })

    override fun finishChip(input: String, tags: String): PinpadResult =
        registerMockResult(logger, gson, timer, Cmd("FNC", input, tags), { original.finishChip(input, tags) })

    override fun getCard(input: String, tags: String, result: PinpadResultCallback): Int =
        registerMockReturn(logger, gson, timer, Cmd("GCR", input, tags),
                { original.getCard(input, tags, PinpadResultCallbackMockRegister(result)) })

    /**
     * Both tag strings follow the input in the Cmd, in the same order as the parameters, giving a
     * four-part entry.
     */
    override fun goOnChip(
        input: String,
        tags: String,
        tagsOpt: String,
        result: PinpadResultCallback
    ): Int =
        registerMockReturn(
            logger,
            gson,
            timer,
            Cmd("GOC", input, tags, tagsOpt),
            {
                original.goOnChip(
                    input,
                    tags,
                    tagsOpt,
                    PinpadResultCallbackMockRegister(result)
                )
            })

    override fun open(input: String): Int =
        registerMockReturn(logger, gson, timer, Cmd("OPN", input), { original.open(input) })

    /**
     * Declared inner so that it can reach the enclosing recorder's timer and gson; one new wrapper
     * is created for each asynchronous call.
     */
    inner class PinpadResultCallbackMockRegister(private val original: PinpadResultCallback) : PinpadResultCallback {
        override fun onPinpadResult(pinpadResult: PinpadResult) {
            // The delay is logged before the result, so the log shows how long the device took to
            // answer.
            timer.logDelay()
            logResult(logger, gson, timer, toRes(pinpadResult))
            // The caller's callback gets the same PinpadResult object after logging, so recording
            // does not change what the application sees.
            original.onPinpadResult(pinpadResult)
        }
    }

    /**
     * A nested class rather than an inner one, so it needs its own timer and Gson; it reaches the
     * logger through the outer companion object.
     */
    class PinpadCallbacksMockRecorder(
        val timer: TimerMockRecorder,
        val gson: Gson,
        private val original: PinpadCallbacks
    ) : PinpadCallbacks {
        /**
         * Abort notifications are forwarded without logging or timing.
         */
        override fun onAbort() = original.onAbort()

        /**
         * Logs the elapsed delay, then the event as JSON, and restarts the timer just before the
         * real handler runs. The handler's return value is passed back but not recorded.
         */
        override fun onEvent(eventId: Int, eventParam: String): Int {
            timer.logDelay()
            logger.info(gson.toJson(EventObject(Event(eventId, eventParam))))
            timer.registerBegin()
            return original.onEvent(eventId, eventParam)
        }

        /**
         * Only the event id, parameter and menu items are recorded; menuResult is handed to the
         * real handler untouched, so the user's choice does not appear in this entry.
         */
        override fun onShowMenu(
            eventId: Int,
            eventParam: String,
            items: Array<PinpadCallbacks.MenuItem>,
            menuResult: PinpadCallbacks.MenuResult
        ) {
            timer.logDelay()
            logger.info(gson.toJson(ShowMenuObject(ShowMenu(eventId, eventParam, items.toMenuItem()))))
            timer.registerBegin()
            // onShowMenu returns Unit, so this return only forwards the call.
            return original.onShowMenu(eventId, eventParam, items, menuResult)
        }

        /**
         * The message, amount and digit count are recorded in that order; the Int returned by the
         * real handler is not logged.
         */
        override fun onShowPinEntry(message: String, amount: Long, digits: Int): Int {
            timer.logDelay()
            logger.info(gson.toJson(ShowPinEntryObject(ShowPinEntry(message, amount, digits))))
            timer.registerBegin()
            return original.onShowPinEntry(message, amount, digits)
        }

        /**
         * Copies only the label and aid of each item into the recorder's own MenuItem type, so the
         * JSON does not depend on the platform's class. An empty array yields an empty array.
         */
        fun Array<PinpadCallbacks.MenuItem>.toMenuItem(): Array<ShowMenu.MenuItem> =
            map { ShowMenu.MenuItem(it.label, it.aid) }.toTypedArray()
    }
}
