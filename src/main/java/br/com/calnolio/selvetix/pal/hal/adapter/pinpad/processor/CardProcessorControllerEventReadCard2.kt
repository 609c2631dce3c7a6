/*
 * Handles pinpad events for card reading: the first event with code 1 sets the shared flag and
 * notifies the listener through the given scope, and later code-1 events are ignored while the
 * flag stays set.
 */
package br.com.calnolio.selvetix.pal.hal.adapter.pinpad.processor

import kotlinx.coroutines.CoroutineScope

import br.com.calnolio.payment.domain.interfaces.ReadCardInfoListener
import br.com.calnolio.selvetix.pal.hal.extensions.scopedOnCardReading

import kotlin.jvm.internal.Ref

internal class CardProcessorControllerEventReadCard2(private val cardDetected: Ref.BooleanRef, private val readCardInfoListener: ReadCardInfoListener, private val coroutineScope: CoroutineScope) : (Int, String) -> Int {

    override fun invoke(eventCode: Int, statusMessage: String): Int {
        if (eventCode == 1 && !cardDetected.element) {
            cardDetected.element = true
            readCardInfoListener.scopedOnCardReading(coroutineScope)
        }
        // Returns 0 for every event, whatever its code or message.
        return 0
    }
}
