/*
 * Completes the menu with code 0 and the chosen index, so choosing 1 gives setResult(0, 1).
 */
package br.com.calnolio.selvetix.pal.hal.adapter.pinpad.processor

import br.com.calnolio.selvetix.hal.api.bc.PinpadCallbacks

internal class EventMenuSelected(
    private val selection: PinpadCallbacks.MenuResult
) : (Int) -> Unit {

    override fun invoke(i: Int) {
        selection.setResult(
            0, i
        )
    }

}
