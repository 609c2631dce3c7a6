package app.support;

import com.google.android.gms.tasks.CancellationTokenSource;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Client side of a detector: images go to the shared detector (taskQueue is that detector) on
 * executor. Creating one pins the detector, closing it cancels what is pending and unpins it.
 */
public class BaseDetector {
    public final AtomicBoolean isClosed = new AtomicBoolean(false);
    public final DetectorBase detector;
    public final Executor executor;
    public final DetectorBase taskQueue;
    public final CancellationTokenSource cancellationTokenSource = new CancellationTokenSource();

    public BaseDetector(DetectorBase detector, Executor executor) {
        this.detector = detector;
        this.taskQueue = detector;
        this.executor = executor;
        detector.refCount.incrementAndGet();
    }

    public synchronized void close() {
        if (isClosed.getAndSet(true)) {
            return;
        }
        cancellationTokenSource.cancel();
        detector.refCount.decrementAndGet();
    }
}
