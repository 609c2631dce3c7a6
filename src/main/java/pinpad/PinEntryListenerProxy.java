/*
 * Delivers pin-entry events to a remote listener across a binder: onInput sends two ints,
 * onConfirm a byte array and a boolean, onCancel nothing and onError one int, under codes 1 to 4.
 * Each call obtains two parcels, writes the token and its arguments, transacts synchronously,
 * rethrows a reported remote exception and recycles both parcels in finally. binder is the only
 * state and must be set before a call.
 */
package pinpad;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.pinpad.OnPinEntryListener": each call writes the interface token and its arguments in the order
 * OnPinEntryListener.Stub reads them, and transacts with that call's code. binder must be set first.
 */
public final class PinEntryListenerProxy implements PinEntryListener {
    public IBinder binder;

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public void onInput(int len, int key) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.OnPinEntryListener");
            data.writeInt(len);
            data.writeInt(key);
            // flags 0 makes even this event a blocking two-way call, so the caller waits until the
            // listener has handled it.
            binder.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onConfirm(byte[] arg0, boolean arg1) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.OnPinEntryListener");
            // A null array goes out as length -1; the boolean follows as the int 1 or 0.
            data.writeByteArray(arg0);
            data.writeInt(arg1 ? 1 : 0);
            binder.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onCancel() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.OnPinEntryListener");
            binder.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onError(int arg0) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.pinpad.OnPinEntryListener");
            data.writeInt(arg0);
            binder.transact(4, data, reply, 0);
            // Void calls still read the reply header so that an exception raised by the listener
            // reaches this caller.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
