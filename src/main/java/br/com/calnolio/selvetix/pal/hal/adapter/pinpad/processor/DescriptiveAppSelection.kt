package br.com.calnolio.selvetix.pal.hal.adapter.pinpad.processor

import kotlinx.coroutines.CoroutineScope

import br.com.calnolio.payment.domain.interfaces.PaymentApi
import br.com.calnolio.selvetix.hal.api.bc.PinpadCallbacks
import br.com.calnolio.selvetix.pal.hal.extensions.scopedAppSel
import br.com.calnolio.selvetix.pal.hal.extensions.toArrayCandidateAppInfo

/**
 * Application selection menu callback: a single item is selected directly,
 * otherwise the candidates are handed to the core EMV callback so that the
 * user can make a selection.
 */
internal class DescriptiveAppSelection(
    private val coreEmvCallback: PaymentApi.EmvCallback,
    private val scope: CoroutineScope,
    private val controller: CardProcessorController
) : (Int, String, Array<PinpadCallbacks.MenuItem>, PinpadCallbacks.MenuResult) -> Unit {

    override fun invoke(
        i: Int,
        unused: String,
        items: Array<PinpadCallbacks.MenuItem>,
        selection: PinpadCallbacks.MenuResult
    ) {
        // With a single item, index 0 is chosen at once and the core EMV callback is never asked.
        if (items.size == 1) {
            selection.setResult(
                0, 0
            )
        } else {
            // Each item's application type is looked up from the AID tables before the candidates
            // are handed over.
            val candidates = items.toArrayCandidateAppInfo(
                DescriptiveAppTypeLookup(controller)
            )

            // The outcome arrives later through the selected or cancelled callback, and both write
            // to the same selection.
            coreEmvCallback.scopedAppSel(
                candidates,
                DescriptiveMenuSelected(selection),
                DescriptiveMenuCancelled(selection),
                scope
            )
        }
    }

}
