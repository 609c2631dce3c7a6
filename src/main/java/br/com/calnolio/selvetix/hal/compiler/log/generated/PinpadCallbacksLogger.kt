/*
 * Wraps a PinpadCallbacks and traces each callback the same way: an entry line with the callback
 * name and its arguments, then the call to original, then an exit line with the result. Callbacks
 * that return Unit log the Unit object, so onAbort ends with onAbort = kotlin.Unit.
 */
package br.com.calnolio.selvetix.hal.compiler.log.generated

import br.com.calnolio.selvetix.hal.api.bc.PinpadCallbacks
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class PinpadCallbacksLogger(
    val original: PinpadCallbacks
) : PinpadCallbacks {

    private val logger: Logger = LoggerFactory.getLogger("PinpadCallbacksLogger")

    override fun onAbort() {
        logger.trace("{}()", "onAbort")
        original.onAbort()
        logger.trace("{} = {}", "onAbort", Unit)
    }

    override fun onEvent(eventId: Int, eventParam: String): Int {
        logger.trace(
            "{}({})",
            "onEvent",
            mapOf("eventId" to eventId, "eventParam" to eventParam)
        )
        val output = original.onEvent(eventId, eventParam)
        logger.trace("{} = {}", "onEvent", output)
        return output
    }

    override fun onShowMenu(
        eventId: Int,
        eventParam: String,
        items: Array<PinpadCallbacks.MenuItem>,
        menuResult: PinpadCallbacks.MenuResult
    ) {
        // The items array appears as its type and identity hash, because arrays do not override
        // toString; menuResult is rendered by its own toString.
        logger.trace(
            "{}({})",
            "onShowMenu",
            mapOf(
                "eventId" to eventId,
                "eventParam" to eventParam,
                "items" to items,
                "menuResult" to menuResult
            )
        )
        original.onShowMenu(eventId, eventParam, items, menuResult)
        logger.trace("{} = {}", "onShowMenu", Unit)
    }

    override fun onShowPinEntry(message: String, amount: Long, digits: Int): Int {
        // The map keeps insertion order, so amount 1500 and digits 4 log as
        // onShowPinEntry({message=..., amount=1500, digits=4}).
        logger.trace(
            "{}({})",
            "onShowPinEntry",
            mapOf("message" to message, "amount" to amount, "digits" to digits)
        )
        val output = original.onShowPinEntry(message, amount, digits)
        logger.trace("{} = {}", "onShowPinEntry", output)
        return output
    }
}
