/*
 * Wraps a CoroutineDispatcher so that it reports a fixed name from toString, while dispatch and
 * isDispatchNeeded go straight to the wrapped dispatcher. Timed operations go to the wrapped
 * dispatcher when it implements Delay, and otherwise to the library's default delay; that choice
 * is made once in the constructor.
 */
package app.coroutines;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Delay;
import kotlinx.coroutines.DefaultExecutorKt;
import kotlinx.coroutines.DisposableHandle;
import kotlin.coroutines.CoroutineContext;

public final class NamedDispatcher extends CoroutineDispatcher implements Delay {
    public final CoroutineDispatcher dispatcher;
    public final Delay delegate;
    public final String name;

    public NamedDispatcher(final CoroutineDispatcher dispatcher, final String name) {
        Delay delay = (dispatcher instanceof Delay ? (Delay) dispatcher : null);
        // For example, a dispatcher without Delay makes invokeOnTimeout and
        // scheduleResumeAfterDelay run on getDefaultDelay().
        this.delegate = ((delay == null) ? DefaultExecutorKt.getDefaultDelay() : delay);
        this.dispatcher = dispatcher;
        this.name = name;
    }
    
    @Override
    public final boolean isDispatchNeeded(final CoroutineContext coroutineContext) {
        return this.dispatcher.isDispatchNeeded(coroutineContext);
      }
      
    @Override
    public final void dispatch(final CoroutineContext coroutineContext, final Runnable runnable) {
      this.dispatcher.dispatch(coroutineContext, runnable);
    }
    
    @Override
    public final DisposableHandle invokeOnTimeout(final long delay, final Runnable delayedBlock, final CoroutineContext context) {
      return this.delegate.invokeOnTimeout(delay, delayedBlock, context);
    }
 
    @Override
    public final void scheduleResumeAfterDelay(final long delay, final CancellableContinuation continuation) {
      this.delegate.scheduleResumeAfterDelay(delay, continuation);
    }
    
    @Override
    public final String toString() {
          // Only the name is returned, with nothing about the wrapped dispatcher.
          return this.name;
    }
}
