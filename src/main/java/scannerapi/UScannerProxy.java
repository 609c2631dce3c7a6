/*
 * Sends scan requests to the scanner service over a binder. startScan (code 1) passes optional
 * options and a callback listener, and stopScan (code 2) sends only the interface token. Both
 * calls wait for the service's reply and rethrow any exception it reports, and remote must be
 * assigned before either.
 */
package scannerapi;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.brirara.apiservice.aidl.scanner.OnScanListener;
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
    public void startScan(Bundle options, OnScanListener listener) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.scanner.UScanner");
            // A null Bundle goes out as a single 0 marker with nothing after it; otherwise a 1
            // marker comes before the bundle's contents, which tells the stub whether to read a
            // Bundle.
            if (options != null) {
                data.writeInt(1);
                options.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // The listener crosses as a binder reference the other process can call back on; a
            // null listener sends a null binder.
            data.writeStrongBinder(listener != null ? listener.asBinder() : null);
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
