package app.worker;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Reads the value of a future, waiting through interrupts; the interrupt is restored afterwards.
 */
public final class PinData {
    private PinData() {
    }

    /** The future must already be done. */
    public static Object getDone(Future<?> future) throws ExecutionException {
        if (!future.isDone()) {
            throw new IllegalStateException("Future was expected to be done: " + future);
        }
        return getResult(future);
    }

    public static Object getResult(Future<?> future) throws ExecutionException {
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return future.get();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
