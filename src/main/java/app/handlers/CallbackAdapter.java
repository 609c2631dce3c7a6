package app.handlers;

import app.adapter.CardResultListener;
import app.callback.ResultCallback;

/**
 * A monitor's command handler as the service hub takes it: the request goes to the handler with a
 * holder whose reply answers the hub's responder (a result, or a failure with its message).
 */
public final class CallbackAdapter implements RequestHandler {
    public final ResultCallback handler;

    public CallbackAdapter(ResultCallback handler) {
        this.handler = handler;
    }

    @Override
    public void handle(Object request, Responder responder) {
        CardResultListener.Reply reply = (success, result, message) -> {
            if (success) {
                responder.respond(result);
            } else {
                responder.fail(message);
            }
        };
        handler.deliver(request, new CardResultListener(reply, 1));
    }
}
