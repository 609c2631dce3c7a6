/*
 * Sends three calls to a remote scanner service over a binder. Each call obtains a request parcel
 * and a reply parcel, writes the interface token and fixed values, transacts with a code from 1 to
 * 3, rethrows any exception the service wrote, and recycles both parcels.
 */
package exscanner;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.exscanner.UExScanner": each call writes the interface token and its arguments in the order
 * UExScanner.Stub reads them, and transacts with that call's code. remote must be set first.
 */
public final class ExScannerProxy implements ExScannerService {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void open() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.exscanner.UExScanner");
            data.writeInt(0);
            data.writeStrongBinder(null);
            // Flags 0 makes this a blocking two-way call, so the reply is filled before transact
            // returns; a null remote throws NullPointerException here.
            remote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isRunning() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.exscanner.UExScanner");
            remote.transact(2, data, reply, 0);
            reply.readException();
            // The service's boolean comes back as an int and any nonzero value reads as true, so 1
            // gives true and 0 gives false.
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void reset() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.exscanner.UExScanner");
            data.writeInt(0);
            remote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
