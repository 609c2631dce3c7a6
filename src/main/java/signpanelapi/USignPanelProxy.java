/*
 * Calls the sign-panel service over a Binder. Each method obtains data and reply Parcels, writes
 * the interface descriptor and its arguments, transacts synchronously on remote with codes 1 to 5,
 * rethrows any exception the service wrote back, and recycles both parcels in finally. The three
 * query methods read one int from the reply as a boolean. startSigning passes an OnSignListener
 * binder, through which the service can call back.
 */
package signpanelapi;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.brirara.apiservice.aidl.signpanel.OnSignListener;
import com.brirara.apiservice.aidl.signpanel.USignPanel;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.signpanel.USignPanel": each call writes the interface token and its arguments in the order
 * USignPanel.Stub reads them, and transacts with that call's code. remote must be set first.
 */
public final class USignPanelProxy implements USignPanel {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public boolean isReady() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.signpanel.USignPanel");
            remote.transact(1, data, reply, 0);
            reply.readException();
            // A reply int of 0 gives false; 1 or any other non-zero value gives true.
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void close() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.signpanel.USignPanel");
            remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isSigning() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.signpanel.USignPanel");
            // Two zero ints go out with code 3 although isSigning has no parameters; they are part
            // of the parcel this call sends.
            data.writeInt(0);
            data.writeInt(0);
            remote.transact(3, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isConnected() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.signpanel.USignPanel");
            data.writeInt(0);
            remote.transact(4, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void startSigning(Bundle options, OnSignListener listener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.signpanel.USignPanel");
            // A leading 1 marks a present Bundle followed by its contents; a null Bundle is sent
            // as a single 0, so the reader knows whether to unparcel one.
            if (options != null) {
                data.writeInt(1);
                options.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // Only the listener's binder crosses the process boundary; a null listener is sent as
            // a null binder.
            data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            remote.transact(5, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
