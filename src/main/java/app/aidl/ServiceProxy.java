/*
 * Sends inner scanner service calls across binder. Each method writes the interface token and its
 * arguments into a pooled parcel and transacts synchronously on binder. The codes run 1 to 5 for
 * prepare, getStatus, onTimeout, onCancel and release. Each reply is checked for a service-side
 * exception, and both parcels are recycled in finally. A RemoteException is rethrown inside a
 * RuntimeException, because the interface methods declare no checked exceptions.
 */
package app.aidl;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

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

    // Calls the service side answers that this proxy did not send; codes and layouts as the
    // Stub reads them.

    @Override
    public void prepare(CallbackListener listener) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.innerscanner.UInnerScanner");
            // The listener travels as its binder so the service can call back through it. A null
            // listener is written as a null binder. So is a listener whose asBinder still returns
            // null, such as a BinderProxy before its binder field is set.
            data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            binder.transact(1, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getStatus() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.innerscanner.UInnerScanner");
            // getStatus sends a single null byte array, written as the length -1. It is the only
            // call here that reads a result: the int that follows the exception header.
            data.writeByteArray(null);
            binder.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onTimeout(int timeout) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.innerscanner.UInnerScanner");
            // The timeout is written as given, with no range check, so zero or negative values
            // reach the service unchanged.
            data.writeInt(timeout);
            binder.transact(3, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onCancel() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.innerscanner.UInnerScanner");
            // onCancel and release send only the token, so the service tells them apart by code
            // alone, 4 or 5.
            binder.transact(4, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void release() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.innerscanner.UInnerScanner");
            binder.transact(5, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
