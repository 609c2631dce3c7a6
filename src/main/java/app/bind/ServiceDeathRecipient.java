/*
 * When the remote binder dies, schedules a new bind on the ServiceConnector held as the handler's
 * target; any other target type fails the cast.
 */
package app.bind;

import android.os.IBinder;

import device.bridge.ServiceConnectionHandler;

public final class ServiceDeathRecipient implements IBinder.DeathRecipient{
    public final ServiceConnectionHandler owner;

    public ServiceDeathRecipient (ServiceConnectionHandler owner) {super();this.owner = owner;}

    @Override
    public final void binderDied () {
        ((ServiceConnector) owner.target).scheduleBind();
    }
}
