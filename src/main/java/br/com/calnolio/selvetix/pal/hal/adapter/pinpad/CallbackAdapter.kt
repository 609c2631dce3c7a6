/*
 * Turns up to four lambdas into a HAL PinpadCallbacks object, so callers pass only the handlers
 * they need, as named arguments. Each interface method forwards its arguments unchanged to the
 * matching lambda and returns that lambda's result.
 */
package br.com.calnolio.selvetix.pal.hal.adapter.pinpad

import br.com.calnolio.selvetix.hal.api.bc.PinpadCallbacks

/**
 * Builds a PinpadCallbacks from lambdas. Each omitted handler does nothing, and the omitted event
 * and pin handlers return 0.
 */
internal fun callbacks(
    onCancel: () -> Unit = {},
    event: (Int, String) -> Int = { _: Int, _: String -> 0 },
    onHandlePinpadSelection: (Int, String, Array<PinpadCallbacks.MenuItem>, PinpadCallbacks.MenuResult) -> Unit = { _: Int, _, _, _ -> },
    pin: (String, Long, Int) -> Int = { _, _, _ -> 0 }
) = object : PinpadCallbacks {
    // The HAL's abort notification is handed to the onCancel lambda.
    override fun onAbort() = onCancel()
    override fun onEvent(eventId: Int, eventParam: String) = event(eventId, eventParam)
    override fun onShowMenu(
        eventId: Int,
        eventParam: String,
        items: Array<PinpadCallbacks.MenuItem>,
        menuResult: PinpadCallbacks.MenuResult
    ) {
        onHandlePinpadSelection(eventId, eventParam, items, menuResult)
    }

    // The Int returned by the pin lambda goes straight back to the HAL caller.
    override fun onShowPinEntry(message: String, amount: Long, digits: Int) = pin(
        message,
        amount,
        digits
    )
}
