package app.enummap;

import android.os.Handler;

/**
 * Holds the handler that UI work is posted to.
 */
public final class HandlerHolder {
    public final Handler handler;

    public HandlerHolder(Handler handler) {
        this.handler = handler;
    }
}
