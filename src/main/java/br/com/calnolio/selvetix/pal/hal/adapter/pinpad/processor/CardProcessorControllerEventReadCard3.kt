/*
 * Answers every pinpad menu request by setting the result (0, 0), ignoring the first argument, the
 * title and the items.
 */
package br.com.calnolio.selvetix.pal.hal.adapter.pinpad.processor

import br.com.calnolio.selvetix.hal.api.bc.PinpadCallbacks

internal object CardProcessorControllerEventReadCard3 : (Int, String, Array<PinpadCallbacks.MenuItem>, PinpadCallbacks.MenuResult) -> Unit {

    override fun invoke(i: Int, title: String, menu: Array<PinpadCallbacks.MenuItem>, menuResult: PinpadCallbacks.MenuResult) {
        menuResult.setResult(0, 0)
    }
}
