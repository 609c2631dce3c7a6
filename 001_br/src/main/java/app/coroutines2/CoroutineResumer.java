package app.coroutines2;

import app.coroutines.CoroutineStackFrame;
import app.coroutines.base.ContinuationImpl;
import app.coroutines.base.Results;
import app.intrinsics.MessageFrame;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/**
 * Continuation that passes results back to the wrapped caller continuation and reports itself as a
 * scoped coroutine.
 */
public class CoroutineResumer extends ContinuationImpl implements CoroutineStackFrame {
    public final Continuation continuation;

    public CoroutineResumer(final Continuation uCont, final CoroutineContext context) {
        super(context, true);
        this.continuation = uCont;
    }
    
    @Override
    public final boolean isScopedCoroutine() { return true; }
    
    /**
     * Frame walking goes on into the caller only when it is itself a CoroutineStackFrame;
     * otherwise the chain ends here.
     */
    @Override
    public final CoroutineStackFrame getCallerFrame() { return (this.continuation instanceof CoroutineStackFrame ? (CoroutineStackFrame) this.continuation : null); }
    
    @Override
    public void resumeCancellableWith(final Object result) {
         // The cancellable path resumes through the intercepted continuation, while resumeWith
         // calls the caller directly.
         Continuation intercepted = MessageFrame.intercepted(this.continuation);
         CardResultListener.resumeCancellable(Results.wrap(result), intercepted);
    }
   
     @Override
     public void resumeWith(final Object result) {
         this.continuation.resumeWith(Results.wrap(result));
   }
}
