package app.worker;

import androidx.concurrent.futures.ResolvableFuture;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import async.SessionResult;
import futureutils.AsyncTransform;

/**
 * Future helpers of the camera steps: a future made from another's value by an asynchronous
 * function, a future done with a list.
 */
public final class FutureCombiner {
    private FutureCombiner() {
    }

    /**
     * Once input is done, its value goes to function on executor and the result completes as the
     * future function gives; a failure of input or of function fails the result.
     */
    public static SessionResult transform(ListenableFuture<?> input, AsyncTransform function, Executor executor) {
        final Result output = new Result();
        input.addListener(() -> {
            try {
                final SessionResult next = function.apply(PinData.getDone(input));
                next.addListener(() -> output.completeFrom(next), Runnable::run);
            } catch (ExecutionException e) {
                output.future.setException(e.getCause() != null ? e.getCause() : e);
            } catch (CancellationException e) {
                output.future.cancel(false);
            } catch (Throwable t) {
                output.future.setException(t);
            }
        }, executor);
        return output;
    }

    /** A future already done with the list. */
    public static SessionResult combine(List<?> list) {
        return new FailedFuture(list, 0);
    }

    /** A result completed later. */
    static final class Result implements SessionResult {
        final ResolvableFuture<Object> future = ResolvableFuture.create();

        void completeFrom(ListenableFuture<?> source) {
            try {
                future.set(PinData.getDone(source));
            } catch (ExecutionException e) {
                future.setException(e.getCause() != null ? e.getCause() : e);
            } catch (CancellationException e) {
                future.cancel(false);
            } catch (Throwable t) {
                future.setException(t);
            }
        }

        @Override
        public void addListener(Runnable listener, Executor executor) {
            future.addListener(listener, executor);
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return future.cancel(mayInterruptIfRunning);
        }

        @Override
        public boolean isCancelled() {
            return future.isCancelled();
        }

        @Override
        public boolean isDone() {
            return future.isDone();
        }

        @Override
        public Object get() throws InterruptedException, ExecutionException {
            return future.get();
        }

        @Override
        public Object get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
            return future.get(timeout, unit);
        }
    }
}
