/*
 * Wraps an IBinder held in a public field and returns it from asBinder.
 */
package remote.binder;

import android.os.IBinder;

public final class RemoteServiceProxy implements RemoteService {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
