/*
 * Turns the outcome of a file write into client events. A failure's message becomes an ErrorEvent
 * emitted on the owning HttpClientIo, while success only casts the result by kind, with kind 0
 * taking a String.
 */
package http;

import java.io.Serializable;

import app.io.files.FileException;
import app.io.files.WriteListener;
import reports.ErrorEvent;
import typeutil.TypeUtils;

public final class CallbackAdapter implements WriteListener {
    public final HttpClientIo client;
    public final int kind;

    public CallbackAdapter(HttpClientIo client, int mKey) {
        this.kind = mKey;
        this.client = client;
    }

    /**
     * Nothing is emitted on success for either kind; the cast is all the work done.
     */
    @Override
    public final void onSuccess(Serializable result) {

        switch (kind) {
            case 0:
                final String str = (String) result;
                return;
            default:
                final Void message = (Void) (Object) result;
        }
    }

    /**
     * Both branches do the same thing: the message passes through checkNotNull before it is
     * wrapped in an ErrorEvent.
     */
    @Override
    public final void onError(FileException error) {

        switch (kind) {
            case 0: {
                final String message = error.getMessage();
                TypeUtils.checkNotNull(message, "error must be not null");
                this.client.emit(new ErrorEvent(message));
                return;
            }
            default: {
                final String message = error.getMessage();
                TypeUtils.checkNotNull(message, "error must be not null");
                this.client.emit(new ErrorEvent(message));
                return;
            }
        }
    }
}
