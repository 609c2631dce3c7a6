/*
 * Runs boot steps through a BootloaderFacade and merges their callbacks into one result for the
 * caller. Each step success increments a counter, while any step error sets a failure flag that is
 * never cleared and is forwarded right away. The caller's onSuccess therefore fires only when the
 * count reaches the expected step count with no failure. The caller's onError is also passed to
 * performsAvoidingExceptions along with the logger.
 */
package stone.application.bootloader

import stone.facade.bootloader.BootloaderFacade
import stone.facade.bootloader.SDKBootloader
import stone.logger.StoneLogger
import stone.utils.extensions.performsAvoidingExceptions

class Bootloader(numberOfSteps: Int, private val bootloaderFacade: BootloaderFacade) : SDKBootloader {

    private var amountCompletedSteps = 0
    private var withError = false
    private val numberOfSteps = numberOfSteps
    private fun handleExecutionSteps(onSuccess: () -> Unit, onError: (Throwable) -> Unit) {
        performsAvoidingExceptions(logger, { ->
                bootloaderFacade.execute(
                    onSuccess = { ->
                    handleStepSuccess(instruction = onSuccess)
                }, onError = { it: Throwable -> handleStepError(onError, it) })}, onError)
    }
    private fun handleStepError(instruction: (Throwable) -> Unit, error: Throwable) {
        withError = true
        instruction(error)
    }
    // The final success callback fires only once every step has succeeded.
    private fun handleStepSuccess(instruction: () -> Unit) {
        // With three steps, successes move the count to 1, 2 and then 3, and only the third one
        // matches numberOfSteps.
        amountCompletedSteps++
        if (allCompletedSteps()) instruction()
    }
    private fun allCompletedSteps() = amountCompletedSteps == numberOfSteps && !withError
    override fun execute(onSuccess: () -> Unit, onError: (Throwable) -> Unit) = handleExecutionSteps(onSuccess, onError)
    companion object {
        private val logger = StoneLogger.getLogger("TransactionProvider")
        fun builder(): Steps.RegisterBootSteps = BootloaderBuilder()
    }

}
