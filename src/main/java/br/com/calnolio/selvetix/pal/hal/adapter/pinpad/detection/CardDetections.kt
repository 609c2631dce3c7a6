/*
 * Checks whether a card is present and, if so, drives the pinpad removal prompt while notifying
 * the listener before and after, sorting cancellation and pinpad failures into removed or
 * rethrown.
 */
package br.com.calnolio.selvetix.pal.hal.adapter.pinpad.detection

import br.com.calnolio.payment.domain.interfaces.InternalFlow
import br.com.calnolio.selvetix.hal.api.bc.Pinpad
import br.com.calnolio.selvetix.hal.api.bc.constants.ResultCode
import br.com.calnolio.selvetix.hal.api.bc.exception.PinpadException
import br.com.calnolio.selvetix.hal.api.bc.ext.removeCardOrThrows
import br.com.calnolio.selvetix.pal.hal.adapter.pinpad.command.detectPresence
import br.com.calnolio.selvetix.pal.hal.extensions.activeOnCardRemoved
import br.com.calnolio.selvetix.pal.hal.extensions.activeOnRemoveCard
import kotlin.coroutines.cancellation.CancellationException

/**
 * Returns false only when no card is detected; an IllegalStateException other than cancellation or
 * result code 13 counts as removed, cancellation is rethrown, and other PinpadExceptions propagate.
 */
internal suspend fun Pinpad.detectRemoval(removeCardListener: InternalFlow.RemoveCardListener): Boolean {
    try {
        if (detectPresence()) {
            removeCardListener.activeOnRemoveCard()
            // The listener hears activeOnRemoveCard before this prompt and activeOnCardRemoved
            // only if it returns without throwing.
            removeCardOrThrows("")
            removeCardListener.activeOnCardRemoved()
        } else {
            // With no card, the listener is never called.
            return false
        }
        return true
    } catch (ex: CancellationException) {
        // This must come before the IllegalStateException branch: CancellationException extends
        // it, so coroutine cancellation would otherwise be swallowed as a removal.
        throw ex
    } catch (ex: IllegalStateException) {
        return true
    } catch (ex: PinpadException) {
        if (ex.result.resultCode == ResultCode.PP_CANCEL) {
            return true
        } else throw ex
    }
}
