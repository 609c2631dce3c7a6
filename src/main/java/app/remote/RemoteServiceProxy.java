/*
 * Hands back from asBinder whatever binder was assigned to its public field.
 */
package app.remote;

import android.os.IBinder;

public final class RemoteServiceProxy implements RemoteService {

    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return binder;
    }
}
