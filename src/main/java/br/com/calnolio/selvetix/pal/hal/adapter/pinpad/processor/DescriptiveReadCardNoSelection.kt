/*
 * A stateless object that answers any application menu with code 0 and index 0, without looking at
 * the items or the menu id.
 */
package br.com.calnolio.selvetix.pal.hal.adapter.pinpad.processor

import br.com.calnolio.selvetix.hal.api.bc.PinpadCallbacks

/**
 * Application selection menu callback that always selects the first item.
 */
internal object DescriptiveReadCardNoSelection :
    (Int, String, Array<PinpadCallbacks.MenuItem>, PinpadCallbacks.MenuResult) -> Unit {

    override fun invoke(
        i: Int,
        unused: String,
        unusedItems: Array<PinpadCallbacks.MenuItem>,
        selection: PinpadCallbacks.MenuResult
    ) {
        selection.setResult(
            0, 0
        )
    }
}
