package scannerapi;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.brirara.apiservice.aidl.scanner.UScanner;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.scanner.UScanner": each call writes the interface token and its arguments in the order
 * UScanner.Stub reads them, and transacts with that call's code. remote must be set first.
 */
public final class UScannerProxy implements UScanner {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void startScan() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.scanner.UScanner");
            data.writeInt(0);
            data.writeStrongBinder(null);
            remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void stopScan() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.scanner.UScanner");
            remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
