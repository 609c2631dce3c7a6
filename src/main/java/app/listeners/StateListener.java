package app.listeners;

import app.adapter.CardResultListener;
import app.cyrarix.SessionHandler;
import app.message.EventFrame;
import app.session.SessionConnection;
import app.session.CyraRix;
import app.session.Worker;
import app.tasks.TaskDispatcher;

import java.util.ArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The SDK start's listener (kind 13, target the CyraRix it belongs to). The monitors' events reach
 * it through their holder and join the coordinator's heartbeat batch on the coordinator thread; a
 * flush of the batch is scheduled there unless one is already pending, and sends the batch or keeps
 * it for the session. It is also told of each new session.
 */
public final class StateListener implements CardResultListener.EventSink, Worker.Listener {
    public final Object target;
    public final int kind;

    public StateListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onEvent(EventFrame event) {
        Worker coordinator = (Worker) ((CyraRix) target).session;
        SessionHandler heartbeat = coordinator.heartbeat;
        ScheduledExecutorService scheduler = (ScheduledExecutorService) heartbeat.extra;
        // The event joins the batch on the coordinator thread, where a flush reads the batch and
        // then clears it, so it can't land between the two and be cleared unsent.
        scheduler.execute(() -> {
            synchronized (heartbeat) {
                ((ArrayList) heartbeat.tertiary).add(event);
                flush(heartbeat);
            }
        });
    }

    /** Schedules a flush of the heartbeat's batch on the coordinator thread, unless one is pending. */
    public static void flush(SessionHandler heartbeat) {
        synchronized (heartbeat) {
            Future pending = (Future) heartbeat.secondary;
            if (pending == null || pending.isDone()) {
                ScheduledExecutorService scheduler = (ScheduledExecutorService) heartbeat.extra;
                heartbeat.secondary = scheduler.schedule(new TaskDispatcher(heartbeat, 0), 0, TimeUnit.MILLISECONDS);
            }
        }
    }

    @Override
    public void onSessionCreated(SessionConnection connection) {
    }
}
