package app.aidl;

import android.os.IBinder;

/**
 * asBinder returns null until the binder field is assigned.
 */
public final class ServiceProxy implements ServiceInterface {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
