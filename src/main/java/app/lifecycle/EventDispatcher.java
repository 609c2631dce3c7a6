/*
 * Routes lifecycle events by type code: 0 fans out to nested dispatchers, 1 counts starts and
 * stops to stop or disable a session worker, and any other value tracks the current activity for a
 * screenshot monitor. Each branch casts target to its own class, so target must match the type
 * given at construction or dispatch throws ClassCastException.
 */
package app.lifecycle;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArraySet;

import app.activity.LifecycleEvent;
import app.status.SessionState;
import app.screenshot.ScreenshotMonitor;
import app.session.Worker;

public final class EventDispatcher {
    public final int type;
    public final Object target;

    public final void dispatch(WeakReference observerRef, LifecycleEvent event, Object... args) {
        switch (type) {
            case 0:
                // forwards the event to every dispatcher in the set
                Iterator iterator = ((CopyOnWriteArraySet<EventDispatcher>) target).iterator();

                // The set's iterator walks a snapshot, so dispatchers added or removed during this
                // loop only affect later events.
                while (iterator.hasNext()) {
                    EventDispatcher dispatcher = (EventDispatcher) iterator.next();
                    dispatcher.dispatch(observerRef, event, args);
                }

                return;
            case 1:
                // Counting runs even while the tracker is inactive; for example, two ON_START
                // events and then one ON_STOP leave count at 1.
                if (event == LifecycleEvent.ON_START) {
                    ((LifecycleTracker) target).count++;
                }

                if (event == LifecycleEvent.ON_STOP) {
                    ((LifecycleTracker) target).count--;
                }

                if (((LifecycleTracker) target).active) {
                    if (((LifecycleTracker) target).count > 0) {
                        // The scheduled flag makes each transition act once: the first rise above
                        // zero removes callbacks tagged "stop_runnable_token" and stops the
                        // worker, and later starts do nothing until count falls to zero or below.
                        if (!((LifecycleTracker) target).scheduled) {
                            ((LifecycleTracker) target).handler.removeCallbacksAndMessages("stop_runnable_token");
                            Worker holder = (Worker) ((LifecycleTracker) target).stateController.delegate;
                            if (!holder.stopped) {
                                holder.stop();
                            }
                            ((LifecycleTracker) target).scheduled = true;
                        }
                    } else if (((LifecycleTracker) target).scheduled) {
                        // On that fall the worker is sent DISABLED unless it is already stopped,
                        // and clearing the flag re-arms the next rise.
                        Worker holder = (Worker) ((LifecycleTracker) target).stateController.delegate;
                        if (!holder.stopped) {
                            holder.stateMachine.dispatchState(SessionState.DISABLED);
                        }
                        ((LifecycleTracker) target).scheduled = false;
                    }
                }
                return;
            default:
                // screenshot monitor
                if (event == LifecycleEvent.ON_START || event == LifecycleEvent.ON_RESUME) {
                    // Start or resume stores this reference as the current activity; a later
                    // ON_STOP clears it only when both references point to the same object, so a
                    // late stop from an older activity leaves the newer one in place.
                    Objects.toString(observerRef.get());
                    ((ScreenshotMonitor) target).activityRef = observerRef;
                } else if (observerRef.get() == ((ScreenshotMonitor) target).activityRef.get() && event == LifecycleEvent.ON_STOP) {
                    ((ScreenshotMonitor) target).activityRef.clear();
                }
        }

    }

    public EventDispatcher(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Builds an empty type 0 root; nested dispatchers join it by being added to its set.
     */
    public EventDispatcher() {
        this.type = 0;
        this.target = new CopyOnWriteArraySet<>();
    }
}
