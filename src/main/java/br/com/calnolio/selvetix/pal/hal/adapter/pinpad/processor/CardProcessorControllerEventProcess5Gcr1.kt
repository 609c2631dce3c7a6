package br.com.calnolio.selvetix.pal.hal.adapter.pinpad.processor

import kotlinx.coroutines.CoroutineScope

/**
 * Identical to the Gcr2 variant: it only starts the controller's beep.
 */
internal class CardProcessorControllerEventProcess5Gcr1(private val controller: CardProcessorController) {

    /**
     * Plays the beep
     * @param coroutineScope coroutine scope runner
     */
        suspend fun invoke(coroutineScope: CoroutineScope) {
        controller.beep.start()
    }
}
