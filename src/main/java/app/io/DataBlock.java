package app.io;

import java.util.concurrent.TimeUnit;

/**
 * The watchdog's queue step and okio's test for the Android socket error that may be ignored.
 */
public abstract class DataBlock {

    /**
     * Takes the first expired node off the queue. Returns null after a wait, and the head node
     * when the queue stayed empty for the idle time. Must be called holding PinData.lock.
     */
    public static PinData awaitNextTimeout() throws InterruptedException {
        PinData node = PinData.head.next;
        if (node == null) {
            long startNanos = System.nanoTime();
            PinData.condition.await(PinData.IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
            return PinData.head.next == null && System.nanoTime() - startNanos >= PinData.IDLE_TIMEOUT_NANOS
                    ? PinData.head : null;
        }
        long waitNanos = node.timeoutAt - System.nanoTime();
        if (waitNanos > 0) {
            PinData.condition.await(waitNanos, TimeUnit.NANOSECONDS);
            return null;
        }
        PinData.head.next = node.next;
        node.next = null;
        return node;
    }

    /**
     * True for the AssertionError some Android versions throw from a closed socket's getsockname.
     */
    public static boolean isIgnorableError(AssertionError e) {
        return e.getCause() != null && e.getMessage() != null && e.getMessage().contains("getsockname failed");
    }
}
