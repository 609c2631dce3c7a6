/*
 * Sends scanner listener events across binder: onSuccess transacts code 1 with a string, and
 * onStarted transacts code 2 with an int. Each is a synchronous call whose reply is read only to
 * check for a service-side exception.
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
public final class BinderProxy implements CallbackListener {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    // Calls the service side answers that this proxy did not send; codes and layouts as the
    // Stub reads them.

    @Override
    public void onSuccess(String text) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.innerscanner.OnInnerScanListener");
            // writeString accepts null, and the reading side gets null back.
            data.writeString(text);
            binder.transact(1, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            // A RemoteException is rethrown inside a RuntimeException, so callers see a failed
            // delivery as an unchecked exception. The parcels are still recycled by finally.
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onStarted(int value) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.innerscanner.OnInnerScanListener");
            data.writeInt(value);
            binder.transact(2, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
