/*
 * Wraps a Pinpad so that each overridden call is traced around a forward to original. It writes an
 * entry line with the name and an argument map, makes the delegated call, then writes an exit line
 * with the returned code or PinpadResult, which is returned unchanged. Methods that take a
 * PinpadResultCallback pass original a fresh PinpadResultCallbackLogger around the caller's
 * callback, so the result delivered later is traced as well. If original throws, the exception
 * escapes and no exit line is written.
 */
package br.com.calnolio.selvetix.hal.compiler.log.generated

import br.com.calnolio.selvetix.hal.api.bc.Pinpad
import br.com.calnolio.selvetix.hal.api.bc.PinpadResult
import br.com.calnolio.selvetix.hal.api.bc.PinpadResultCallback
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * The base Pinpad receives original's properties, runtimeProperties and callbacks as they are;
 * this constructor does not wrap the callbacks in PinpadCallbacksLogger.
 */
class PinpadLogger(
    val original: Pinpad
) : Pinpad(
    original.properties,
    original.runtimeProperties,
    original.callbacks
) {

    /**
     * Every instance logs under the same fixed name, so output from several wrapped pinpads is
     * interleaved under one logger.
     */
    private val logger: Logger = LoggerFactory.getLogger("PinpadLogger")

    override fun abort() {
        logger.trace("{}()", "abort")
        original.abort()
        // For Unit methods the exit line reads abort = kotlin.Unit and only marks that original
        // returned without throwing.
        logger.trace("{} = {}", "abort", Unit)
    }

    override fun changeParameter(input: String): Int {
        logger.trace("{}({})", "changeParameter", mapOf("input" to input))
        val output = original.changeParameter(input)
        logger.trace("{} = {}", "changeParameter", output)
        return output
    }

    override fun checkEvent(input: String, result: PinpadResultCallback): Int {
        // The entry line shows the caller's unwrapped callback, but original gets a wrapper, so
        // the eventual onPinpadResult is logged before it is forwarded.
        logger.trace(
            "{}({})",
            "checkEvent",
            mapOf("input" to input, "result" to result)
        )
        // A new wrapper is made for each call. Whether its callback line comes before or after
        // this method's exit line depends on when original invokes it.
        val output = original.checkEvent(input, PinpadResultCallbackLogger(result))
        logger.trace("{} = {}", "checkEvent", output)
        return output
    }

    override fun chipDirect(input: String, result: PinpadResultCallback): Int {
        logger.trace(
            "{}({})",
            "chipDirect",
            mapOf("input" to input, "result" to result)
        )
        val output = original.chipDirect(input, PinpadResultCallbackLogger(result))
        logger.trace("{} = {}", "chipDirect", output)
        return output
    }

    /**
     * close() and close(input) both log as close. This form writes close() while the other writes
     * close({input=...}), and both exit lines read close = 0 when original returns 0.
     */
    override fun close(): Int {
        logger.trace("{}()", "close")
        val output = original.close()
        logger.trace("{} = {}", "close", output)
        return output
    }

    /**
     * Methods that return PinpadResult put the whole object, as its toString renders it, on the
     * exit line.
     */
    override fun defineWKPAN(input: String): PinpadResult {
        logger.trace("{}({})", "defineWKPAN", mapOf("input" to input))
        val output = original.defineWKPAN(input)
        logger.trace("{} = {}", "defineWKPAN", output)
        return output
    }

    override fun display(input: String): Int {
        logger.trace("{}({})", "display", mapOf("input" to input))
        val output = original.display(input)
        logger.trace("{} = {}", "display", output)
        return output
    }

    override fun displayEx(input: String): Int {
        logger.trace("{}({})", "displayEx", mapOf("input" to input))
        val output = original.displayEx(input)
        logger.trace("{} = {}", "displayEx", output)
        return output
    }

    override fun encryptBuffer(input: String): PinpadResult {
        logger.trace("{}({})", "encryptBuffer", mapOf("input" to input))
        val output = original.encryptBuffer(input)
        logger.trace("{} = {}", "encryptBuffer", output)
        return output
    }

    override fun finishChip(input: String): PinpadResult {
        logger.trace("{}({})", "finishChip", mapOf("input" to input))
        val output = original.finishChip(input)
        logger.trace("{} = {}", "finishChip", output)
        return output
    }

    override fun genericCmd(input: String, result: PinpadResultCallback): Int {
        logger.trace(
            "{}({})",
            "genericCmd",
            mapOf("input" to input, "result" to result)
        )
        val output = original.genericCmd(input, PinpadResultCallbackLogger(result))
        logger.trace("{} = {}", "genericCmd", output)
        return output
    }

    /**
     * This overload and the one that takes tags share the name getCard in the log; only the tags
     * key in the entry map tells them apart.
     */
    override fun getCard(input: String, result: PinpadResultCallback): Int {
        logger.trace(
            "{}({})",
            "getCard",
            mapOf("input" to input, "result" to result)
        )
        val output = original.getCard(input, PinpadResultCallbackLogger(result))
        logger.trace("{} = {}", "getCard", output)
        return output
    }

    override fun getDUKPT(input: String): PinpadResult {
        logger.trace("{}({})", "getDUKPT", mapOf("input" to input))
        val output = original.getDUKPT(input)
        logger.trace("{} = {}", "getDUKPT", output)
        return output
    }

    override fun getInfo(input: String): PinpadResult {
        logger.trace("{}({})", "getInfo", mapOf("input" to input))
        val output = original.getInfo(input)
        logger.trace("{} = {}", "getInfo", output)
        return output
    }

    override fun getKey(result: PinpadResultCallback): Int {
        logger.trace("{}({})", "getKey", mapOf("result" to result))
        val output = original.getKey(PinpadResultCallbackLogger(result))
        logger.trace("{} = {}", "getKey", output)
        return output
    }

    /**
     * The input string is logged in full at trace level, and the PinpadResult that reaches the
     * callback is later logged by the wrapper through its toString.
     */
    override fun getPIN(input: String, result: PinpadResultCallback): Int {
        logger.trace(
            "{}({})",
            "getPIN",
            mapOf("input" to input, "result" to result)
        )
        val output = original.getPIN(input, PinpadResultCallbackLogger(result))
        logger.trace("{} = {}", "getPIN", output)
        return output
    }

    override fun getTimeStamp(input: String): PinpadResult {
        logger.trace("{}({})", "getTimeStamp", mapOf("input" to input))
        val output = original.getTimeStamp(input)
        logger.trace("{} = {}", "getTimeStamp", output)
        return output
    }

    override fun goOnChip(input: String, result: PinpadResultCallback): Int {
        logger.trace(
            "{}({})",
            "goOnChip",
            mapOf("input" to input, "result" to result)
        )
        val output = original.goOnChip(input, PinpadResultCallbackLogger(result))
        logger.trace("{} = {}", "goOnChip", output)
        return output
    }

    /**
     * open(input) and open() both log as open; the entry line reads open({input=...}) for this one
     * and open() for the other.
     */
    override fun open(input: String): Int {
        logger.trace("{}({})", "open", mapOf("input" to input))
        val output = original.open(input)
        logger.trace("{} = {}", "open", output)
        return output
    }

    override fun removeCard(input: String, result: PinpadResultCallback): Int {
        logger.trace(
            "{}({})",
            "removeCard",
            mapOf("input" to input, "result" to result)
        )
        val output = original.removeCard(input, PinpadResultCallbackLogger(result))
        logger.trace("{} = {}", "removeCard", output)
        return output
    }

    /**
     * Calls with no arguments log an empty pair of parentheses, such as resumeGetCard(), instead
     * of an argument map.
     */
    override fun resumeGetCard(): Int {
        logger.trace("{}()", "resumeGetCard")
        val output = original.resumeGetCard()
        logger.trace("{} = {}", "resumeGetCard", output)
        return output
    }

    override fun tableLoadEnd(): Int {
        logger.trace("{}()", "tableLoadEnd")
        val output = original.tableLoadEnd()
        logger.trace("{} = {}", "tableLoadEnd", output)
        return output
    }

    /**
     * tableLoadInit, tableLoadRec and tableLoadEnd are each traced on their own; this wrapper
     * keeps no state between them and adds no ordering checks.
     */
    override fun tableLoadInit(input: String): Int {
        logger.trace("{}({})", "tableLoadInit", mapOf("input" to input))
        val output = original.tableLoadInit(input)
        logger.trace("{} = {}", "tableLoadInit", output)
        return output
    }

    override fun tableLoadRec(input: String): Int {
        logger.trace("{}({})", "tableLoadRec", mapOf("input" to input))
        val output = original.tableLoadRec(input)
        logger.trace("{} = {}", "tableLoadRec", output)
        return output
    }

    override fun close(input: String): Int {
        logger.trace("{}({})", "close", mapOf("input" to input))
        val output = original.close(input)
        logger.trace("{} = {}", "close", output)
        return output
    }

    /**
     * The map keeps insertion order, so this logs getCard({input=..., tags=..., result=...}).
     */
    override fun getCard(input: String, tags: String, result: PinpadResultCallback): Int {
        logger.trace(
            "{}({})",
            "getCard",
            mapOf("input" to input, "tags" to tags, "result" to result)
        )
        val output = original.getCard(input, tags, PinpadResultCallbackLogger(result))
        logger.trace("{} = {}", "getCard", output)
        return output
    }

    override fun goOnChip(
        input: String,
        tags: String,
        tagsOpt: String,
        result: PinpadResultCallback
    ): Int {
        logger.trace(
            "{}({})",
            "goOnChip",
            mapOf(
                "input" to input,
                "tags" to tags,
                "tagsOpt" to tagsOpt,
                "result" to result
            )
        )
        // Only result is wrapped; input, tags and tagsOpt reach original unchanged.
        val output = original.goOnChip(input, tags, tagsOpt, PinpadResultCallbackLogger(result))
        logger.trace("{} = {}", "goOnChip", output)
        return output
    }

    /**
     * Unlike the getCard and goOnChip overloads, finishChip returns its PinpadResult directly, so
     * the exit line carries the full result and no callback is wrapped.
     */
    override fun finishChip(input: String, tags: String): PinpadResult {
        logger.trace("{}({})", "finishChip", mapOf("input" to input, "tags" to tags))
        val output = original.finishChip(input, tags)
        logger.trace("{} = {}", "finishChip", output)
        return output
    }

    override fun open(): Int {
        logger.trace("{}()", "open")
        val output = original.open()
        logger.trace("{} = {}", "open", output)
        return output
    }
}
