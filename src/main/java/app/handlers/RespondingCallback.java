package app.handlers;

import app.adapter.CardResultListener;
import app.callback.ResultCallback;

/**
 * Answers one kind of request from the monitoring backend through the responder. It is a
 * monitor's ResultCallback: the holder's reply answers the responder.
 */
public interface RespondingCallback extends ResultCallback {
    void answer(Object request, Responder responder);

    @Override
    default void deliver(Object request, CardResultListener holder) {
        answer(request, new Responder() {
            @Override
            public void respond(Object result) {
                holder.setResult(result);
            }

            @Override
            public void fail(String message) {
                holder.logWarning(message);
            }
        });
    }
}
