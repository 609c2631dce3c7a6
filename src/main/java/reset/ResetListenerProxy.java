package reset;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.brirara.apiservice.aidl.resetfactory.ResetListener;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.resetfactory.ResetListener": each call writes the interface token and its arguments in the order
 * ResetListener.Stub reads them, and transacts with that call's code. remote must be set first.
 */
public final class ResetListenerProxy implements ResetListener {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void onReset() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.resetfactory.ResetListener");
            data.writeInt(0);
            remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
