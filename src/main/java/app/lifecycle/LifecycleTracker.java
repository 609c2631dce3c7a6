package app.lifecycle;

import android.os.Handler;
import android.os.Looper;

/**
 * Follows whether the application has started activities and moves the coordinator between
 * foreground and background. count is the number of started activities; scheduled is true while
 * the coordinator is in the foreground; nothing is moved until active is set.
 */
public final class LifecycleTracker {
    /** Holds the coordinator the tracker moves. */
    public static final class StateController {
        public final Object delegate;

        public StateController(Object delegate) {
            this.delegate = delegate;
        }
    }

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final StateController stateController;
    public final PendingRunnable stopRunnable;
    public int count;
    public boolean active;
    public boolean scheduled;

    public LifecycleTracker(Object coordinator) {
        this.stateController = new StateController(coordinator);
        this.stopRunnable = new PendingRunnable(this);
    }
}
