/*
 * Uncaught-exception handler that files one "fatal" report when a frame of the crash or of any of
 * its causes comes from a class under com.cyrarix.sdk, then passes the crash on to the earlier
 * default handler. The report is an event from the session's factory, run as a TaskRunner on the
 * session's executor and waited for before delegating.
 */
package app.cyrarix;

import app.actions.EmptyConsumer;
import app.worker.TaskRunner;

import events.Event;
import events.EventFactory;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public final SessionHandler host;
    public final EmptyConsumer config;

    public CrashHandler(SessionHandler owner, EmptyConsumer config) {
        // Captured at construction, so it chains to whatever was the default at that time.
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.host = owner;
        this.config = config;
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        // Throws NullPointerException right away if config is null.
        config.getClass();

        // Only crashes raised from inside the SDK are reported, once per crash
        Throwable current = throwable;
        // Causes already seen stop the walk if the cause chain loops back on itself.
        Set<Throwable> chain = new HashSet<>();

        outer:
        while (current != null && chain.add(current)) {
            for (StackTraceElement stackTraceElement : current.getStackTrace()) {
                String className = stackTraceElement.getClassName();
                if (className.startsWith("com.cyrarix.sdk")) {
                    SessionHandler session = host;
                    Event event = ((EventFactory) session.extra).create("fatal", throwable);
                    TaskRunner task = new TaskRunner(session, event, 6, false);
                    Future<?> future = ((ExecutorService) session.secondary).submit(task);
                    try {
                        // Blocks until the report task ends; its failure or an interrupt is
                        // swallowed so delegation still happens.
                        future.get();
                    } catch (InterruptedException | ExecutionException ignored) {
                    }
                    break outer;
                }
            }
            current = current.getCause();
        }

        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
