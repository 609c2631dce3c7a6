package stone.controllers

/**
 * Chip-to-stripe fallback: after repeated chip read failures within the time limit the card may be
 * swiped (MAG step). The controller counts the attempts and tells its listener what to do next.
 */
interface FallbackController {
    val fallbackStep: FallbackStep
    val defaultTimeout: Int

    fun fallbackStartingOrStarted(): Boolean
    fun setFallbackListener(fallbackListener: FallbackListener?)
    fun removeFallbackListener(fallbackListener: FallbackListener?)
    fun stopFallbackFlow()
    fun isCurrentlyInFallback(): Boolean
    fun handleFallbackFlow(isAnIccTransaction: Boolean)
    fun handleFallbackFlowAndReturnResponse(isAnIccTransaction: Boolean): FallbackResponse

    interface FallbackListener {
        fun onFallbackControllerRun()
        fun onFallbackStart()
        fun retryTransaction()
        fun iccAttemptsTimeout()
        fun magAttemptsTimeout()
        fun fallbackFlowFinishedWithError()
    }

    enum class FallbackResponse {
        ON_FALLBACK_CONTROLLER_RUN,
        RETRY_TRANSACTION,
        ON_FALLBACK_START,
        ICC_ATTEMPTS_TIMEOUT,
        MAG_ATTEMPTS_TIMEOUT,
        FALLBACK_FLOW_FINISHED_WITH_ERROR,
        UNKNOWN
    }

    enum class FallbackStep {
        ICC_STEP,
        MAG_STEP
    }

    /**
     * A card was read in the mode the fallback step does not expect (chip during the MAG step, or
     * stripe during the ICC step).
     */
    class InvalidCardModeException : IllegalStateException("Card read in a mode the fallback step does not accept")
}
