package stone.controllers

import O3.g_2
import Q0.m_2
import Z6.a_2
import Z6.b_2
import i7.k
import i7.n_2
import i7.w_2
import q7.f_2
import java.util.concurrent.TimeUnit

/**
 * Single shared instance; the constructor is private so every caller goes through getInstance.
 */
internal class FallbackControllerImpl private constructor(
    private val defaultTimeoutInSeconds: Int
) : FallbackController {

    companion object {

        private var INSTANCE: FallbackControllerImpl? = null

        /**
         * The timeout passed here only takes effect on the first call. Later calls return the
         * existing instance and ignore their argument.
         */
        @JvmStatic
        @JvmOverloads
        fun getInstance(defaultTimeoutInSeconds: Int = 60) = INSTANCE
            ?: FallbackControllerImpl(defaultTimeoutInSeconds).also { INSTANCE = it }

        private const val FIRST_ATTEMPT = 1

        /**
         * The third ICC attempt moves the flow to the MAG step.
         */
        private const val MIN_ICC_ATTEMPTS_REQUIRED = 3
    }

    enum class ReadAttemptType {
        ICC, MAG
    }

    private val cardReadAttemptTypeStream = r7.b_2<ReadAttemptType>()

    private val cardReadAttemptsCompositeDisposable = a_2()

    private var iccAttempts = 0

    private var isFallbackControlRunning = false

    private var iccTimerDisposable: b_2? = null

    private var magTimerDisposable: b_2? = null

    private var fallbackListener: FallbackListener? = null

    override var fallbackStep: FallbackStep = FallbackStep.ICC_STEP
        private set

    override val defaultTimeout get() = defaultTimeoutInSeconds

    override fun fallbackStartingOrStarted() = isFallbackControlRunning

    override fun setFallbackListener(fallbackListener: FallbackListener?) {
        this.fallbackListener = fallbackListener
    }

    override fun removeFallbackListener(fallbackListener: FallbackListener?) {
        // The listener is cleared only if the caller passes the one currently registered, so an
        // older owner cannot remove a newer listener.
        if (this.fallbackListener == fallbackListener) {
            cleanListener()
        }
    }

    override fun stopFallbackFlow() = finishFallbackFlow()

    override fun isCurrentlyInFallback() = fallbackStep == FallbackStep.MAG_STEP

    override fun handleFallbackFlow(isAnIccTransaction: Boolean) {
        val cardReadAttemptType =
            if (isAnIccTransaction) ReadAttemptType.ICC else ReadAttemptType.MAG
        // A MAG read while the flow is not running is ignored. Only an ICC read starts the flow.
        // Subscriptions are set up before the emit below so that this first attempt is counted.
        if (isNotInFallback()) {
            if (cardReadAttemptType == ReadAttemptType.MAG) {
                return
            }
            configureCardReadAttemptsSubscriptions()
            configureIccAttemptsTimer()
            isFallbackControlRunning = true
        }
        cardReadAttemptTypeStream.e(cardReadAttemptType)
    }

    /**
     * Unlike handleFallbackFlow, this path sets up no subscriptions and returns the outcome
     * directly. A read that does not match the current step, such as MAG during the ICC step,
     * gives UNKNOWN.
     */
    override fun handleFallbackFlowAndReturnResponse(
        isAnIccTransaction: Boolean
    ): FallbackResponse {
        val cardReadAttemptType =
            if (isAnIccTransaction) ReadAttemptType.ICC else ReadAttemptType.MAG
        if (isNotInFallback() && cardReadAttemptType == ReadAttemptType.ICC) {
            configureIccAttemptsTimer()
            isFallbackControlRunning = true
        }
        if (cardReadAttemptType == ReadAttemptType.ICC && fallbackStep == FallbackStep.ICC_STEP) {
            return handleIccReadAttempt()
        }
        if (cardReadAttemptType == ReadAttemptType.MAG && fallbackStep == FallbackStep.MAG_STEP) {
            return retryTransaction()
        }
        return FallbackResponse.UNKNOWN
    }

    private fun configureCardReadAttemptsSubscriptions() {
        val emptyAction = d7.b_2.c
        val iccReadDisposable = g_2.p(
            n_2(
                k(cardReadAttemptTypeStream, { it == ReadAttemptType.ICC }, 1),
                {
                    // An ICC read after the switch to the MAG step is treated as an invalid card
                    // mode.
                    if (fallbackStep != FallbackStep.ICC_STEP) {
                        throw InvalidCardModeException()
                    }
                },
                emptyAction
            ),
            { fallbackFlowFinishedWithError() },
            { handleIccReadAttempt() }
        )
        val magReadDisposable = g_2.p(
            n_2(
                k(cardReadAttemptTypeStream, { it == ReadAttemptType.MAG }, 1),
                {
                    if (fallbackStep != FallbackStep.MAG_STEP) {
                        throw InvalidCardModeException()
                    }
                },
                emptyAction
            ),
            { fallbackFlowFinishedWithError() },
            { retryTransaction() }
        )
        val disposables = arrayOf<b_2>(iccReadDisposable, magReadDisposable)
        val compositeDisposable = cardReadAttemptsCompositeDisposable
        // Adds both subscriptions, or disposes them right away if the composite is already disposed
        if (!compositeDisposable.b) {
            synchronized(compositeDisposable) {
                if (!compositeDisposable.b) {
                    var resources = compositeDisposable.a
                    if (resources == null) {
                        resources = m_2(3)
                        compositeDisposable.a = resources
                    }
                    for (disposable in disposables) {
                        d7.b_2.a(disposable, "A Disposable in the disposables array is null")
                        resources.a(disposable)
                    }
                    return
                }
            }
        }
        for (disposable in disposables) {
            disposable.dispose()
        }
    }

    private fun configureIccAttemptsTimer() {
        val unit = TimeUnit.SECONDS
        val scheduler = f_2.a
        d7.b_2.a(unit, "unit is null")
        d7.b_2.a(scheduler, "scheduler is null")
        // A negative timeout is clamped to zero seconds.
        val timer = w_2(defaultTimeoutInSeconds.toLong().coerceAtLeast(0), unit, scheduler)
        iccTimerDisposable = g_2.p(
            k(
                k(timer, { isFallbackControlRunning }, 1),
                { fallbackStep == FallbackStep.ICC_STEP },
                1
            ),
            { fallbackFlowFinishedWithError() },
            {
                // When the timer expires, three or more ICC attempts move the flow to the MAG
                // step. Fewer attempts report an ICC timeout and reset the flow.
                if (iccAttempts >= MIN_ICC_ATTEMPTS_REQUIRED) {
                    fallbackStep = FallbackStep.MAG_STEP
                    configureMagAttemptsTimer()
                    onFallbackStart()
                } else {
                    // The listener is notified before finishFallbackFlow, because that call clears
                    // the listener.
                    iccAttemptsTimeout()
                    finishFallbackFlow()
                }
            }
        )
    }

    private fun configureMagAttemptsTimer() {
        // The ICC timer is stopped so it cannot fire during the MAG step.
        disposeIfPossible(iccTimerDisposable)
        val unit = TimeUnit.SECONDS
        val scheduler = f_2.a
        d7.b_2.a(unit, "unit is null")
        d7.b_2.a(scheduler, "scheduler is null")
        val timer = w_2(defaultTimeoutInSeconds.toLong().coerceAtLeast(0), unit, scheduler)
        magTimerDisposable = g_2.p(
            k(
                k(timer, { isFallbackControlRunning }, 1),
                { fallbackStep == FallbackStep.MAG_STEP },
                1
            ),
            { fallbackFlowFinishedWithError() },
            {
                // Notify first, since finishFallbackFlow drops the listener.
                magAttemptsTimeout()
                finishFallbackFlow()
            }
        )
    }

    private fun disposeIfPossible(disposable: b_2?) {
        if (isNotDisposed(disposable)) disposable!!.dispose()
    }

    /**
     * Returns the controller to its initial state: zero attempts, ICC step, not running, no
     * listener. The composite stays undisposed so the next ICC read can subscribe again. A new
     * listener must be set for each flow.
     */
    private fun finishFallbackFlow() {
        val compositeDisposable = cardReadAttemptsCompositeDisposable
        // Disposes the current subscriptions while keeping the composite usable
        if (!compositeDisposable.b) {
            var resources: m_2<b_2>? = null
            var cleared = false
            // The resources are detached under the lock and handled only after the lock is
            // released.
            synchronized(compositeDisposable) {
                if (!compositeDisposable.b) {
                    resources = compositeDisposable.a
                    compositeDisposable.a = null
                    cleared = true
                }
            }
            if (cleared) {
                a_2.e(resources)
            }
        }
        iccTimerDisposable?.let { disposeIfPossible(it) }
        magTimerDisposable?.let { disposeIfPossible(it) }
        isFallbackControlRunning = false
        iccAttempts = 0
        fallbackStep = FallbackStep.ICC_STEP
        cleanListener()
    }

    private fun handleIccReadAttempt(): FallbackResponse {
        // Attempt 1 gives ON_FALLBACK_CONTROLLER_RUN, attempt 2 gives RETRY_TRANSACTION, and
        // attempt 3 switches to MAG and gives ON_FALLBACK_START.
        ++iccAttempts
        return when {
            iccAttempts >= MIN_ICC_ATTEMPTS_REQUIRED -> {
                fallbackStep = FallbackStep.MAG_STEP
                configureMagAttemptsTimer()
                onFallbackStart()
            }
            iccAttempts == FIRST_ATTEMPT -> onFallbackControllerRun()
            else -> retryTransaction()
        }
    }

    private fun iccAttemptsTimeout(): FallbackResponse {
        fallbackListener?.iccAttemptsTimeout()
        return FallbackResponse.ICC_ATTEMPTS_TIMEOUT
    }

    /**
     * A null disposable yields false, so the !! in disposeIfPossible is only reached for non-null
     * values.
     */
    private fun isNotDisposed(disposable: b_2?) = disposable?.c() == false

    private fun isNotInFallback() = !isFallbackControlRunning

    private fun magAttemptsTimeout(): FallbackResponse {
        fallbackListener?.magAttemptsTimeout()
        return FallbackResponse.MAG_ATTEMPTS_TIMEOUT
    }

    private fun onFallbackControllerRun(): FallbackResponse {
        fallbackListener?.onFallbackControllerRun()
        return FallbackResponse.ON_FALLBACK_CONTROLLER_RUN
    }

    private fun onFallbackStart(): FallbackResponse {
        fallbackListener?.onFallbackStart()
        return FallbackResponse.ON_FALLBACK_START
    }

    private fun retryTransaction(): FallbackResponse {
        fallbackListener?.retryTransaction()
        return FallbackResponse.RETRY_TRANSACTION
    }

    private fun cleanListener() {
        fallbackListener = null
    }

    private fun fallbackFlowFinishedWithError(): FallbackResponse {
        fallbackListener?.fallbackFlowFinishedWithError()
        return FallbackResponse.FALLBACK_FLOW_FINISHED_WITH_ERROR
    }
}
