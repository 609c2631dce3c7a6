/*
 * Client side of ErrorCallback. Each notification is a synchronous transact to the public remote
 * binder under its own interface token, after which readException rethrows a failure from the
 * receiving side. RemoteException becomes a RuntimeException, and both pooled parcels are recycled
 * in finally.
 */
package ipc;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

import android.os.IBinder;

public final class ErrorCallbackProxy implements ErrorCallback {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    // Calls the service side answers that this proxy did not send; codes and layouts as the
    // Stub reads them.

    @Override
    public void onSuccess() {
        // onSuccess is transaction 1 and sends only the token, even though the interface declares
        // onError first.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.dock.ethernet.SetEthernetInfoListener");
            remote.transact(1, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * onError is transaction 2 and adds an int 0 after the token.
     */
    @Override
    public void onError() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.dock.ethernet.SetEthernetInfoListener");
            data.writeInt(0);
            remote.transact(2, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
