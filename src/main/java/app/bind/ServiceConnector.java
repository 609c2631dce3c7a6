/*
 * Base for connectors that bind to the service matched by an intent action; subclasses turn the
 * returned IBinder into an object through castBinder. scheduleBind hands the bind to the executor
 * as a ServiceTask with mode 2, which ServiceTask's switch sends to its default bind branch, where
 * onDeath is passed as the ServiceConnection.
 */
package app.bind;

import android.content.Context;
import android.os.IBinder;

import device.bridge.ServiceConnectionHandler;
import device.events.ServiceEventHub;

import java.util.concurrent.ExecutorService;

public abstract class ServiceConnector {
    public final String action;
    public Object binder;

    public boolean binding;
    public boolean bound;

    public boolean closed;

    public final Context context;
    public final Class serviceClass;

    public final ExecutorService executor;
    public final ServiceEventHub registry;

    public final ServiceConnectionHandler onDeath;

    public ServiceConnector (Context context, String action, Class serviceClass, ExecutorService executor, ServiceEventHub registry) {
        ServiceConnectionHandler onDeath = new ServiceConnectionHandler(this, 1);

        this.onDeath = onDeath;
        this.context = context;
        this.serviceClass = serviceClass;
        this.action = action;
        this.executor = executor;
        this.registry = registry;
    }

    public abstract Object castBinder (IBinder binder);

    public final void scheduleBind () {
        // No task is queued while binding is set or after close; the task checks closed again when
        // it runs.
        if((this.binding) || (this.closed)){
            return;
        }

        ServiceTask task = new ServiceTask(this, 2);
        executor.execute(task);
    }
}
