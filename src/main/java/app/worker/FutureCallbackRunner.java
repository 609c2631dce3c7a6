package app.worker;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.ExecutionException;

import H.c_2;

/**
 * Runs once the future is done and hands its outcome to the callback: its value to onSuccess, the
 * cause of its failure (or what getting it threw) to the failure method.
 */
public final class FutureCallbackRunner implements Runnable {
    public final int kind;
    public final ListenableFuture<?> future;
    public final c_2 callback;

    public FutureCallbackRunner(int kind, ListenableFuture<?> future, c_2 callback) {
        this.kind = kind;
        this.future = future;
        this.callback = callback;
    }

    @Override
    public void run() {
        Object value;
        try {
            value = PinData.getDone(future);
        } catch (ExecutionException e) {
            callback.Z(e.getCause() != null ? e.getCause() : e);
            return;
        } catch (RuntimeException | Error e) {
            callback.Z(e);
            return;
        }
        callback.onSuccess(value);
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "," + callback;
    }
}
