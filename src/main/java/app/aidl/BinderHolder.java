/*
 * Holds an IBinder in a public field and hands it back from asBinder.
 */
package app.aidl;

import android.os.IBinder;

public final class BinderHolder implements RemoteStatus{
    public IBinder binder;

    @Override
    public final IBinder asBinder () {
        return binder;
    }
}
