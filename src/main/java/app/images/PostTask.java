package app.images;

import java.util.Map;

import app.enummap.HandlerHolder;
import app.tasks.ModeDispatcher;

/**
 * Runs on the holder's handler and hands the compression properties (max_width, quality) to the
 * callback.
 */
public final class PostTask implements Runnable {
    public final HandlerHolder holder;
    public final Map<String, Object> properties;
    public final ModeDispatcher callback;

    public PostTask(HandlerHolder holder, Map<String, Object> properties, ModeDispatcher callback) {
        this.holder = holder;
        this.properties = properties;
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.result = properties;
    }
}
