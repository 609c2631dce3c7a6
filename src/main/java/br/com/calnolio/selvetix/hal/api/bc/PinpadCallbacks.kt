/*
 * Declares the application-side hooks for menu display, PIN entry, numbered events and abort,
 * together with a set of numbered message constants.
 */
package br.com.calnolio.selvetix.hal.api.bc

interface PinpadCallbacks {
    /**
     * Returns Unit, so the chosen option can only be reported through menuResult.setResult, which
     * leaves the implementation free to answer later.
     */
    fun onShowMenu(eventResult: Int, eventData: String, items: Array<MenuItem>, menuResult: MenuResult)
    fun onShowPinEntry(strPassword: String, numTry: Long, numPass: Int): Int
    fun onEvent(result: Int, info: String): Int
    fun onAbort()

    class MenuItem(val label: String, val aid: String)

    interface MenuResult {
        fun setResult(result: Int, option: Int)
    }

    companion object {
        const val TEXT_S = 0
        const val PROCESSING = 1
        const val INSERT_SWIPE_CARD = 2
        const val TAP_INSERT_SWIPE_CARD = 3
        const val SELECT = 4
        const val SELECTED_S = 5
        const val INVALID_APP = 6
        const val WRONG_PIN_S = 7
        const val PIN_LAST_TRY = 8
        const val PIN_BLOCKED = 9
        const val PIN_VERIFIED = 10
        const val CARD_BLOCKED = 11
        const val REMOVE_CARD = 12
        const val UPDATING_TABLES = 13
        const val UPDATING_RECORD = 14
        /**
         * PIN_STARTING_S and PIN_STARTING are both 15, so a receiver of code 15 cannot tell them
         * apart.
         */
        const val PIN_STARTING_S = 15
        const val PIN_STARTING = 15
        const val SECOND_TAP = 16
    }
}
