/*
 * Tracks repeated chip (ICC) card-read attempts and decides when to fall back to magnetic-stripe
 * (MAG) reads, reporting each decision to one FallbackListener and, on one path, as a
 * FallbackResponse. A flow starts on the first ICC attempt, which arms an ICC timer. The third ICC
 * attempt moves fallbackStep to MAG_STEP and replaces that timer with a MAG timer, and a timer
 * that expires ends the flow. handleFallbackFlow routes attempts through a PublishSubject with two
 * filtered subscriptions, while handleFallbackFlowAndReturnResponse calls the same handlers
 * directly. Timer callbacks run on a computation-scheduler thread and read and write the same
 * counter and step as callers, and finishFallbackFlow resets all of it, listener included.
 */
package stone.controllers

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import stone.controllers.FallbackController.FallbackListener
import stone.controllers.FallbackController.FallbackResponse
import stone.controllers.FallbackController.FallbackStep
import stone.controllers.FallbackController.InvalidCardModeException

/**
 * Constructed only through getInstance, which caches the first instance in INSTANCE.
 */
internal class FallbackControllerImpl private constructor(
    private val defaultTimeoutInSeconds: Int
) : FallbackController {

    companion object {

        private var INSTANCE: FallbackControllerImpl? = null

        /**
         * Once an instance exists it is returned as is, so the timeout passed to later calls is
         * ignored; the first call fixes it, defaulting to 60 seconds.
         */
        @JvmStatic
        @JvmOverloads
        fun getInstance(defaultTimeoutInSeconds: Int = 60) = INSTANCE
            ?: FallbackControllerImpl(defaultTimeoutInSeconds).also { INSTANCE = it }

        private const val FIRST_ATTEMPT = 1

        private const val MIN_ICC_ATTEMPTS_REQUIRED = 3
    }

    enum class ReadAttemptType {
        ICC, MAG
    }

    private val cardReadAttemptTypeStream = PublishSubject.create<ReadAttemptType>()

    private val cardReadAttemptsCompositeDisposable = CompositeDisposable()

    /**
     * Counts ICC attempts since the flow started and is reset to 0 only by finishFallbackFlow.
     */
    private var iccAttempts = 0

    private var isFallbackControlRunning = false

    private var iccTimerDisposable: Disposable? = null

    private var magTimerDisposable: Disposable? = null

    private var fallbackListener: FallbackListener? = null

    override var fallbackStep: FallbackStep = FallbackStep.ICC_STEP
        private set

    override val defaultTimeout get() = defaultTimeoutInSeconds

    override fun fallbackStartingOrStarted() = isFallbackControlRunning

    override fun setFallbackListener(fallbackListener: FallbackListener?) {
        this.fallbackListener = fallbackListener
    }

    /**
     * Clears only when the given listener equals the current one, so a caller cannot drop a
     * listener registered by someone else.
     */
    override fun removeFallbackListener(fallbackListener: FallbackListener?) {
        if (this.fallbackListener == fallbackListener) {
            cleanListener()
        }
    }

    override fun stopFallbackFlow() = finishFallbackFlow()

    /**
     * True after the third ICC attempt, or after the ICC timer fires with three attempts counted,
     * until the flow finishes.
     */
    override fun isCurrentlyInFallback() = fallbackStep == FallbackStep.MAG_STEP

    /**
     * A MAG read while no flow runs is dropped silently; an ICC read starts the flow by wiring the
     * subscriptions and ICC timer before emitting, because a PublishSubject does not replay items
     * to later subscribers.
     */
    override fun handleFallbackFlow(isAnIccTransaction: Boolean) {
        val cardReadAttemptType =
            if (isAnIccTransaction) ReadAttemptType.ICC else ReadAttemptType.MAG
        if (isNotInFallback()) {
            if (cardReadAttemptType == ReadAttemptType.MAG) {
                return
            }
            configureCardReadAttemptsSubscriptions()
            configureIccAttemptsTimer()
            isFallbackControlRunning = true
        }
        cardReadAttemptTypeStream.onNext(cardReadAttemptType)
    }

    /**
     * Sets up no stream subscriptions and returns the handler's response; a read that does not
     * match the current step, such as MAG before fallback or ICC after it, yields UNKNOWN instead
     * of an error.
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

    /**
     * A read arriving in the wrong step throws InvalidCardModeException inside doOnNext, which
     * goes to the error callback and ends that one subscription, while the other stays active
     * until the composite is cleared.
     */
    private fun configureCardReadAttemptsSubscriptions() {
        val iccReadDisposable = cardReadAttemptTypeStream
            .filter { it == ReadAttemptType.ICC }
            .doOnNext {
                    if (fallbackStep != FallbackStep.ICC_STEP) {
                        throw InvalidCardModeException()
                    }
                }
            .subscribe({ handleIccReadAttempt() }, { fallbackFlowFinishedWithError() })
        val magReadDisposable = cardReadAttemptTypeStream
            .filter { it == ReadAttemptType.MAG }
            .doOnNext {
                    if (fallbackStep != FallbackStep.MAG_STEP) {
                        throw InvalidCardModeException()
                    }
                }
            .subscribe({ retryTransaction() }, { fallbackFlowFinishedWithError() })
        // Adds both subscriptions, or disposes them right away if the composite is already disposed
        cardReadAttemptsCompositeDisposable.addAll(iccReadDisposable, magReadDisposable)
    }

    private fun configureIccAttemptsTimer() {
        val unit = TimeUnit.SECONDS
        val scheduler = Schedulers.computation()
        // Negative timeouts are clamped, so a timeout of -5 fires after 0 seconds.
        val timer = Observable.timer(defaultTimeoutInSeconds.toLong().coerceAtLeast(0), unit, scheduler)
        // The filters drop the tick if the flow already finished or moved to MAG_STEP; with fewer
        // than three attempts the listener is told of the timeout before finishFallbackFlow clears
        // it.
        iccTimerDisposable = timer
            .filter { isFallbackControlRunning }
            .filter { fallbackStep == FallbackStep.ICC_STEP }
            .subscribe(
            {
                if (iccAttempts >= MIN_ICC_ATTEMPTS_REQUIRED) {
                    fallbackStep = FallbackStep.MAG_STEP
                    configureMagAttemptsTimer()
                    onFallbackStart()
                } else {
                    iccAttemptsTimeout()
                    finishFallbackFlow()
                }
            },
            { fallbackFlowFinishedWithError() }
        )
    }

    private fun configureMagAttemptsTimer() {
        // Disposing the ICC timer first keeps its expiry from ending the flow after fallback has
        // begun.
        disposeIfPossible(iccTimerDisposable)
        val unit = TimeUnit.SECONDS
        val scheduler = Schedulers.computation()
        val timer = Observable.timer(defaultTimeoutInSeconds.toLong().coerceAtLeast(0), unit, scheduler)
        magTimerDisposable = timer
            .filter { isFallbackControlRunning }
            .filter { fallbackStep == FallbackStep.MAG_STEP }
            .subscribe(
            {
                magAttemptsTimeout()
                finishFallbackFlow()
            },
            { fallbackFlowFinishedWithError() }
        )
    }

    private fun disposeIfPossible(disposable: Disposable?) {
        if (isNotDisposed(disposable)) disposable!!.dispose()
    }

    private fun finishFallbackFlow() {
        // Disposes the current subscriptions while keeping the composite usable
        cardReadAttemptsCompositeDisposable.clear()
        iccTimerDisposable?.let { disposeIfPossible(it) }
        magTimerDisposable?.let { disposeIfPossible(it) }
        isFallbackControlRunning = false
        iccAttempts = 0
        fallbackStep = FallbackStep.ICC_STEP
        // Dropping the listener here means a caller must call setFallbackListener again before the
        // next flow.
        cleanListener()
    }

    /**
     * Example: attempt 1 returns ON_FALLBACK_CONTROLLER_RUN, attempt 2 returns RETRY_TRANSACTION,
     * and attempt 3 switches to MAG_STEP, starts the MAG timer and returns ON_FALLBACK_START.
     */
    private fun handleIccReadAttempt(): FallbackResponse {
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
     * Null counts as not live, so disposeIfPossible skips both null and already-disposed handles.
     */
    private fun isNotDisposed(disposable: Disposable?) = disposable?.isDisposed == false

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
