/*
 * Forwards every pinpad callback to whatever callback was last given to wrap, so the pinpad can
 * hold one fixed object while listeners change; clear swaps back to a do-nothing default.
 */
package br.com.calnolio.selvetix.pal.hal.callbacks

import br.com.calnolio.selvetix.hal.api.bc.PinpadCallbacks

class PinpadCallbacksWrapper : PinpadCallbacks {

    companion object {
        /**
         * Default used before wrap and after clear: every event returns 0, and each menu gets
         * setResult(10, -1) without asking anyone.
         */
        private val NOTHING = object : PinpadCallbacks {
            override fun onAbort() {}

            override fun onEvent(eventId: Int, eventParam: String) = 0

            override fun onShowMenu(eventId: Int, eventParam: String, items: Array<PinpadCallbacks.MenuItem>, menuResult: PinpadCallbacks.MenuResult) {
                menuResult.setResult(10, -1)
            }

            override fun onShowPinEntry(message: String, amount: Long, digits: Int) = 0
        }
    }

    private var wrapped: PinpadCallbacks =
            NOTHING

    /**
     * Replaces any earlier callback; only one receives calls at a time.
     */
    fun wrap(callback: PinpadCallbacks) {
        wrapped = callback
    }

    fun clear() {
        wrapped =
                NOTHING
    }

    override fun onAbort() {
        wrapped.onAbort()
    }

    override fun onEvent(eventId: Int, eventParam: String): Int = wrapped.onEvent(eventId, eventParam)

    override fun onShowMenu(eventId: Int, eventParam: String, items: Array<PinpadCallbacks.MenuItem>, menuResult: PinpadCallbacks.MenuResult) {
        wrapped.onShowMenu(eventId, eventParam, items, menuResult)
    }

    override fun onShowPinEntry(message: String, amount: Long, digits: Int): Int = wrapped.onShowPinEntry(message, amount, digits)
}
