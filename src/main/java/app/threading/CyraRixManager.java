/*
 * Lazily creates one shared manager, which owns its own AsyncDispatcher, and keeps a static thread
 * factory built at class load.
 */
package app.threading;

import app.executors.DefaultThreadFactory;

import com.cyrarix.sdk.f1.h_2;

public final class CyraRixManager extends h_2 {
    public final AsyncDispatcher handler;
    public static volatile CyraRixManager instance;
    public static final DefaultThreadFactory threadFactory = new DefaultThreadFactory(1);

    public CyraRixManager() {
        super();
        this.handler = new AsyncDispatcher();
    }

    /**
     * Double-checked locking: the volatile field lets the fast path skip the lock once set, and
     * the second null check inside the lock stops two threads from each creating an instance.
     */
    public static CyraRixManager getInstance() {
        if (instance != null) {
            return instance;
        }

        synchronized (CyraRixManager.class) {
            if (instance == null) {
                instance = new CyraRixManager();
            }
        }
        return instance;
    }

}
