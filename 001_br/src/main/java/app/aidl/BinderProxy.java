package app.aidl;

import android.os.IBinder;

/**
 * asBinder returns null until the binder field is assigned.
 */
public final class BinderProxy implements CallbackListener {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
