package app.support;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of a detector whose model is shared by its users: refCount counts the users that pinned it,
 * loaded tells whether it has run since it was last closed. The last release
 * (app.worker.TaskRunner kind 12) closes the detector and clears loaded.
 */
public abstract class DetectorBase {
    public final AtomicInteger refCount = new AtomicInteger(0);
    public final AtomicBoolean loaded = new AtomicBoolean(false);

    /**
     * The flavour argument is accepted but not kept.
     */
    public DetectorBase(int flavour) {
    }

    public abstract List detect(InputImage inputImage) throws MlKitException;

    /**
     * Runs the call on the executor unless the token is cancelled first; its result or exception
     * completes the returned task.
     */
    public final <T> Task<T> submit(Executor executor, Callable<T> callable, CancellationToken token) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>(token);
        executor.execute(() -> {
            if (token.isCancellationRequested()) {
                return;
            }
            try {
                loaded.set(true);
                source.trySetResult(callable.call());
            } catch (Exception e) {
                source.trySetException(e);
            }
        });
        return source.getTask();
    }
}
