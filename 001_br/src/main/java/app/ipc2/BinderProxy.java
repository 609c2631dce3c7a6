package app.ipc2;

import android.os.IBinder;

/**
 * isEnabled and getState always return 0 here; binder may be null.
 */
public final class BinderProxy implements ServiceInterface {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    @Override
    public int isEnabled() {

        return 0;
    }

    @Override
    public int getState() {

        return 0;
    }
}
