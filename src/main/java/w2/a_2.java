package w2;

import app.adapter.CardResultListener;
import app.callback.ResultCallback;

/**
 * Answers one kind of request from the monitoring backend through the responder. It is a
 * monitor's ResultCallback: the holder's reply answers the responder.
 */
public interface a_2 extends ResultCallback {
    void D(Object request, A.a_2 responder);

    @Override
    default void deliver(Object request, CardResultListener holder) {
        D(request, new A.a_2() {
            @Override
            public void O(Object result) {
                holder.setResult(result);
            }

            @Override
            public void B(String message) {
                holder.logWarning(message);
            }
        });
    }
}
