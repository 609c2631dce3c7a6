package app.coroutines;

import kotlin.coroutines.Continuation;

public abstract class RestrictedContinuation extends BaseContinuation {
    public RestrictedContinuation(Continuation continuation) {
        super(continuation);
        // Identity check: only the EmptyExecutionContext singleton is accepted; any other context
        // fails at construction.
        if (continuation.getContext() != coroutinecontext.EmptyExecutionContext.INSTANCE) {
            throw new IllegalArgumentException("Coroutines with restricted suspension must have EmptyCoroutineContext");
        }
    }

    @Override
    public final coroutinecontext.ExecutionContext getContext() {
        return coroutinecontext.EmptyExecutionContext.INSTANCE;
    }
}
