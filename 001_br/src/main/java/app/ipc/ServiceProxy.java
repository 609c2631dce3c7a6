package app.ipc;

import android.os.IBinder;

/**
 * asBinder returns null until remote is assigned.
 */
public final class ServiceProxy implements ServiceInterface {

    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public ServiceProxy() {
    }
}
