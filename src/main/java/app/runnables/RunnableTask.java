package app.runnables;

import android.util.Log;

/**
 * Work posted to a handler; kind 21 reports the address of the session that was started.
 */
public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public RunnableTask(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (kind == 21) {
            Log.i("CyraRix", "Session started: " + payload);
        }
    }
}
