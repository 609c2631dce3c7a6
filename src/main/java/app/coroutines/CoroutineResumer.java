/*
 * Scoped coroutine that wraps a caller's continuation and hands its final result back to that
 * continuation. afterCompletion re-dispatches through the intercepted continuation with
 * cancellable resumption, while afterResume calls resumeWith directly. Both pass the result
 * through recoverResult first.
 */
package app.coroutines;

import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.CoroutineStackFrame;
import kotlinx.coroutines.AbstractCoroutine;
import kotlinx.coroutines.CompletionStateKt;
import kotlinx.coroutines.internal.DispatchedContinuationKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

public class CoroutineResumer extends AbstractCoroutine implements CoroutineStackFrame {
    public final Continuation continuation;

    public CoroutineResumer(final Continuation uCont, final CoroutineContext context) {
        // The parent job is initialised and the coroutine starts active.
        super(context, true, true);
        this.continuation = uCont;
    }
    
    @Override
    public final boolean isScopedCoroutine() { return true; }
    
    @Override
    public final CoroutineStackFrame getCallerFrame() { return (this.continuation instanceof CoroutineStackFrame ? (CoroutineStackFrame) this.continuation : null); }

    @Override
    public final StackTraceElement getStackTraceElement() { return null; }
    
    @Override
    public void afterCompletion(final Object result) {
         Continuation intercepted = IntrinsicsKt.intercepted(this.continuation);
         DispatchedContinuationKt.resumeCancellableWith(intercepted, CompletionStateKt.recoverResult(result, this.continuation));
    }
   
     @Override
     public void afterResume(final Object result) {
         this.continuation.resumeWith(CompletionStateKt.recoverResult(result, this.continuation));
   }
}
