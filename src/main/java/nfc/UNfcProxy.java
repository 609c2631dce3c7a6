package nfc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.brirara.apiservice.aidl.system.nfc.UNfc;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.system.nfc.UNfc": each call writes the interface token and its arguments in the order
 * UNfc.Stub reads them, and transacts with that call's code. remote must be set first.
 */
public final class UNfcProxy implements UNfc {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public int getNfcStatus() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.nfc.UNfc");
            remote.transact(1, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int setNfcStatus() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.nfc.UNfc");
            data.writeInt(0);
            remote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
