/*
 * Holds a lock object, a four-thread executor and a volatile main handler slot, and offers a
 * helper that builds an asynchronous Handler for a given looper where the platform allows it.
 */
package app.threading;

import app.common.NamedThreadFactory;
import androidx.core.os.HandlerCompat;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.cyrarix.sdk.f1.h_2;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AsyncDispatcher extends h_2 {
    public final Object lock;
    public final ExecutorService executor;
    public volatile Handler mainHandler;

    public AsyncDispatcher() {
        super();
        this.lock = new Object();
        // Threads come from NamedThreadFactory(2); tasks beyond four running ones wait in the
        // pool's unbounded queue.
        this.executor = Executors.newFixedThreadPool(4, new NamedThreadFactory(2));
    }

    public static Handler createHandler(Looper looper) {
        // From API 28 (P), HandlerCompat.createAsync builds the asynchronous handler directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return HandlerCompat.createAsync(looper);
        } else {

            // older API levels: async handler through the hidden constructor
            try {
                Constructor ctor = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class);

                return (Handler) ctor.newInstance(looper, null, true);
            } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                // Any reflection failure falls back to an ordinary Handler on the same looper,
                // whose messages are not asynchronous.
                return new Handler(looper);
            } catch (InvocationTargetException e) {
                return new Handler(looper);
            }
        }
    }
}
