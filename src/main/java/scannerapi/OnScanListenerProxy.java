/*
 * Passes scan results across a binder to a listener in another process: onSuccess, onError,
 * onFinish and onCancel become transaction codes 1 to 4. Each code follows the interface token,
 * and each call blocks until the receiver has handled it. remote must be assigned before any call,
 * and each method recycles both pooled parcels in its finally block.
 */
package scannerapi;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.brirara.apiservice.aidl.scanner.OnScanListener;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.scanner.OnScanListener": each call writes the interface token and its arguments in the order
 * OnScanListener.Stub reads them, and transacts with that call's code. remote must be set first.
 */
public final class OnScanListenerProxy implements OnScanListener {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * Code 1. A null text is allowed, because writeString records a null marker that the receiving
     * stub reads back as null. Whatever the receiver reports as an exception is rethrown by
     * readException.
     */
    @Override
    public void onSuccess(String text) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.scanner.OnScanListener");
            data.writeString(text);
            remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Code 2 carries only the error int after the token, passed through unchanged.
     */
    @Override
    public void onError(int error) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.scanner.OnScanListener");
            data.writeInt(error);
            remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Codes 3 and 4 carry no arguments, so the receiver tells onFinish from onCancel only by the
     * code.
     */
    @Override
    public void onFinish() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.scanner.OnScanListener");
            remote.transact(3, data, reply, 0);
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
            data.writeInterfaceToken("com.brirara.apiservice.aidl.scanner.OnScanListener");
            remote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
