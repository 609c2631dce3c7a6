package app.coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * The saved state of a suspended call: which step it stopped at and what it held, resumed
 * through invokeSuspend when the call it waited on completes (Kotlin's continuation base).
 */
public abstract class SuspendStateBase extends ContinuationImpl {
    public SuspendStateBase(Continuation<Object> completion) {
        super(completion);
    }
}
