/*
 * Receives bind and unbind events for two kinds of owners: kind 0 drives a DeviceHelper, and any
 * other kind drives a ServiceConnector. For DeviceHelper it stores the service interface,
 * registers with and configures the service, watches the binder for death, wakes the waiting
 * bindService call and forwards the event to extra listeners. For ServiceConnector it publishes
 * the binder under the connector's lock, wakes its waiters and queues follow-up work on its
 * executor; on disconnect it clears the binder and schedules a new bind.
 */
package device.bridge;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import app.bind.ServiceConnector;
import app.bind.ServiceTask;
import app.device.aidl.UDeviceService;
import app.device.aidl.UDeviceServiceProxy;


import java.lang.ref.WeakReference;
import java.util.Iterator;

public final class ServiceConnectionHandler implements ServiceConnection {
    public final int kind;
    public final Object target;

    public ServiceConnectionHandler(Object target2, int kind2) {
        this.kind = kind2;
        this.target = target2;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder rawBinder) {
        switch (this.kind) {
            case 0:
                DeviceHelper.logger.trace("onServiceConnected()");
                DeviceHelper deviceHelper = (DeviceHelper) this.target;
                // Marks the first client as counted, which bindService leaves to this callback.
                deviceHelper.bindCount = 1;
                UDeviceService service = deviceHelper.service = com.brirara.apiservice.aidl.UDeviceService.Stub.asInterface(rawBinder);
                try {
                    // A fresh local binder is passed to the service as the callback token.
                    Binder binder = new Binder();
                    ((UDeviceServiceProxy) service).registerCallback(binder);
                    Context context = deviceHelper.context.get();
                    // Service logging follows the debuggable flag of the app
                    boolean debuggable = context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("emvLog", debuggable);
                    bundle.putBoolean("commonLog", debuggable);
                    ((UDeviceServiceProxy) deviceHelper.service).setConfig(bundle);
                } catch (RemoteException e) {
                    DeviceHelper.logger.error("login: ", e);
                }
                DeviceHelper.logger.trace("linkToDeath");
                try {
                    // Death of the service's binder triggers ServiceDeathRecipient, which clears
                    // state and binds again.
                    rawBinder.linkToDeath(new ServiceDeathRecipient(this), 0);
                } catch (RemoteException e2) {
                    DeviceHelper.logger.error("linkToDeath: ", e2);
                }
                // Released only after the service field is set, so the thread blocked in
                // bindService finds a usable service when it wakes.
                deviceHelper.connectSignal.release();
                Iterator<WeakReference<ServiceConnection>> connectionIterator = deviceHelper.connectionCallbacks.iterator();
                while (connectionIterator.hasNext()) {
                    ServiceConnection connection = connectionIterator.next().get();
                    if (connection != null) {
                        connection.onServiceConnected(className, rawBinder);
                    } else {
                        connectionIterator.remove();
                    }
                }
                return;
            default:
                try {
                    // Threads waiting on the connector's monitor are notified only when the cast
                    // produced a binder.
                    synchronized ((ServiceConnector) this.target) {
                        ServiceConnector serviceConnector = (ServiceConnector) this.target;
                        serviceConnector.binder = serviceConnector.castBinder(rawBinder);
                        if (((ServiceConnector) this.target).binder != null) {
                            ((ServiceConnector) this.target).binding = true;
                            ((ServiceConnector) this.target).notifyAll();
                        }
                    }
                    rawBinder.linkToDeath(new app.bind.ServiceDeathRecipient(this), 0);
                    ServiceConnector serviceConnector2 = (ServiceConnector) this.target;
                    // Task type 0 runs the connected work on the connector's executor; any
                    // exception in this branch is ignored.
                    serviceConnector2.executor.execute(new ServiceTask(serviceConnector2, 0));
                } catch (Exception e3) {
                }
                return;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        switch (this.kind) {
            case 0:
                DeviceHelper.logger.trace("onServiceDisconnected()");
                DeviceHelper deviceHelper = (DeviceHelper) this.target;
                // Resets the count, but the cached interfaces remain until unbind or a binder
                // death replaces the cache.
                deviceHelper.bindCount = 0;
                Iterator<WeakReference<ServiceConnection>> connectionIterator = deviceHelper.connectionCallbacks.iterator();
                while (connectionIterator.hasNext()) {
                    ServiceConnection connection = connectionIterator.next().get();
                    if (connection != null) {
                        connection.onServiceDisconnected(className);
                    } else {
                        connectionIterator.remove();
                    }
                }
                return;
            default:
                ServiceConnector serviceConnector;
                // Binder and flag are cleared together under the connector's lock so waiters never
                // see one without the other.
                synchronized ((ServiceConnector) this.target) {
                    serviceConnector = (ServiceConnector) this.target;
                    serviceConnector.binder = null;
                    serviceConnector.binding = false;
                }
                // Task type 1 queues the disconnect work before a new bind is scheduled.
                serviceConnector.executor.execute(new ServiceTask(serviceConnector, 1));
                ((ServiceConnector) this.target).scheduleBind();
                return;
        }
    }
}
