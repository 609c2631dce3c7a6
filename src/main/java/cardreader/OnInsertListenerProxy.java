package cardreader;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.brirara.apiservice.aidl.icreader.OnInsertListener;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.icreader.OnInsertListener": each call writes the interface token and its arguments in the order
 * OnInsertListener.Stub reads them, and transacts with that call's code. remote must be set first.
 */
public final class OnInsertListenerProxy implements OnInsertListener {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onInsert() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.OnInsertListener");
            remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onError() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.OnInsertListener");
            data.writeInt(0);
            remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
