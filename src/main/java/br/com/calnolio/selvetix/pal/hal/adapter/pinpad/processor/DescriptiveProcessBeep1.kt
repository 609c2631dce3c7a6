/*
 * The received scope is ignored; invoking this only calls start on the controller's beep and does
 * nothing else.
 */
package br.com.calnolio.selvetix.pal.hal.adapter.pinpad.processor

import kotlinx.coroutines.CoroutineScope

/** Coroutine body that starts the controller's beep. */
internal class DescriptiveProcessBeep1(
    private val controller: CardProcessorController
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.beep.start()
    }
}
