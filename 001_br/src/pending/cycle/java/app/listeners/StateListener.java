package app.listeners;

import app.adapter.TypeSwitchHolder;
import app.encoding.EncodeException;
import app.message.Event2;
import app.session.SessionConnection;
import app.session2.CyraRix;
import app.session2.Worker;

/**
 * The SDK start's listener (kind 13, target the CyraRix it belongs to): the monitors' events reach
 * it through their holder and go out through the coordinator's sink while the coordinator is not
 * paused; it is also told of each new session.
 */
public final class StateListener implements TypeSwitchHolder.EventSink, Worker.Listener {
    public final Object target;
    public final int kind;

    public StateListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onEvent(Event2 event) {
        Worker coordinator = (Worker) ((CyraRix) target).session;
        // While paused nothing is sent, so an event that comes then is dropped.
        if (coordinator.paused.get()) {
            return;
        }
        try {
            coordinator.sink.write(coordinator.mapper.encode(event));
        } catch (EncodeException ignored) {
        }
    }

    @Override
    public void onSessionCreated(SessionConnection connection) {
    }
}
