/*
 * Any cancellation exception is discarded; the menu is simply completed with code 16 and index -1.
 */
package br.com.calnolio.selvetix.pal.hal.adapter.pinpad.processor

import br.com.calnolio.selvetix.hal.api.bc.PinpadCallbacks

internal class EventMenuCancelled(
    private val selection: PinpadCallbacks.MenuResult
) : (Exception) -> Unit {

    override fun invoke(it: Exception) {
        selection.setResult(
            16,
            -1
        )
    }

}
