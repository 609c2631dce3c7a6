/*
 * Sends the four sign-listener callbacks across a Binder. Each method obtains a data and a reply
 * Parcel, writes the interface descriptor and then its arguments, transacts synchronously (flags
 * 0) on remote with codes 1 to 4, and rethrows any exception the other side wrote into the reply.
 * Both parcels are recycled in finally, so they go back to the pool even when transact or
 * readException throws.
 */
package signpanelapi;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.brirara.apiservice.aidl.signpanel.OnSignListener;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.signpanel.OnSignListener": each call writes the interface token and its arguments in the order
 * OnSignListener.Stub reads them, and transacts with that call's code. remote must be set first.
 */
public final class OnSignListenerProxy implements OnSignListener {
    /**
     * If this is still null, a call throws NullPointerException at transact, and the finally block
     * still recycles both parcels.
     */
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onSuccess(byte[] signature) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.signpanel.OnSignListener");
            // writeByteArray stores the length before the bytes and writes -1 for a null array, so
            // the receiver can tell null from empty.
            data.writeByteArray(signature);
            remote.transact(1, data, reply, 0);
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
            data.writeInterfaceToken("com.brirara.apiservice.aidl.signpanel.OnSignListener");
            remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onFinish() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.signpanel.OnSignListener");
            remote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onError(int error) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.signpanel.OnSignListener");
            // The error code travels as a plain int; no range is checked on this side.
            data.writeInt(error);
            remote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
