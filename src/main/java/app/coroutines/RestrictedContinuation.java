/*
 * Base for continuations limited to the empty coroutine context: the constructor rejects a
 * completion with any other context, and getContext always reports the empty context.
 */
package app.coroutines;

import kotlin.coroutines.Continuation;

public abstract class RestrictedContinuation extends kotlin.coroutines.jvm.internal.BaseContinuationImpl {
    public RestrictedContinuation(Continuation continuation) {
        // A null continuation fails here with NullPointerException, not IllegalArgumentException,
        // because getContext is called on it.
        super(continuation);
        // Identity check: only the EmptyExecutionContext singleton is accepted; any other context
        // fails at construction.
        if (continuation.getContext() != kotlin.coroutines.EmptyCoroutineContext.INSTANCE) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
        }
    }

    @Override
    public final kotlin.coroutines.CoroutineContext getContext() {
        return kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
    }
}
