/*
 * Write listener for large response-body uploads that HttpClientIo enqueues, and the handler it
 * registers for MonitorCommand. An upload failure becomes an ErrorEvent emitted through the same
 * client that sent the body.
 */
package http;

import java.io.Serializable;

import app.adapter.CardResultListener;
import app.cyrarix.SessionHandler;
import app.callback.ResultCallback;
import app.io.files.FileException;
import app.io.files.WriteListener;
import reports.ErrorEvent;
import typeutil.TypeUtils;

/**
 * Handler registered for MonitorCommand, and write listener for uploads of large response bodies
 */
public final class ResponseCallback implements ResultCallback, WriteListener {
    public final HttpClientIo client;

    public ResponseCallback(HttpClientIo client) {
        this.client = client;
    }

    @Override
    public void deliver(Object message, final CardResultListener response) {
        if (message == null) {
            SessionHandler emitter = this.client.emitter;
            throw null;
        }
        throw new ClassCastException();
    }

    @Override
    public void onSuccess(Serializable result) {
        final String value = (String) result;
    }

    @Override
    public void onError(FileException error) {
        final String message = error.getMessage();
        TypeUtils.checkNotNull(message, "error must be not null");
        // The failure goes out through the client's emit, the same path that carries its
        // RequestEvent and ResponseEvent.
        this.client.emit(new ErrorEvent(message));
    }
}
