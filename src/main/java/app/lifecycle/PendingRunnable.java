package app.lifecycle;

import app.session.Worker;
import app.status.SessionState;

/**
 * The tracker's delayed stop: when it runs with no activity started while the coordinator is in
 * the foreground, the session machine is disabled and the coordinator counts as in the
 * background.
 */
public final class PendingRunnable implements Runnable {
    public final LifecycleTracker tracker;

    public PendingRunnable(LifecycleTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        if (tracker.count <= 0 && tracker.scheduled) {
            Worker coordinator = (Worker) tracker.stateController.delegate;
            coordinator.stateMachine.dispatchState(SessionState.DISABLED);
            tracker.scheduled = false;
        }
    }
}
