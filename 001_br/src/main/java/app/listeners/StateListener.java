package app.listeners;

import app.adapter.CardResultListener;
import app.cyrarix.SessionHandler;
import app.message.Event2;
import app.session.SessionConnection;
import app.session2.CyraRix;
import app.session2.Worker;
import app.tasks.TaskDispatcher;

import java.util.ArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The SDK start's listener (kind 13, target the CyraRix it belongs to). The monitors' events reach
 * it through their holder and join the coordinator's heartbeat batch; a flush of the batch is
 * scheduled on the coordinator thread unless one is already pending, and sends the batch or keeps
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
    public void onEvent(Event2 event) {
        Worker coordinator = (Worker) ((CyraRix) target).session;
        SessionHandler heartbeat = coordinator.heartbeat;
        synchronized (heartbeat) {
            ((ArrayList) heartbeat.tertiary).add(event);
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
