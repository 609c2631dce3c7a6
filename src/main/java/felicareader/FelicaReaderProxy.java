/*
 * Drives a remote card reader service over a binder with five calls, using codes 1 to 5. Each call
 * obtains a request parcel and a reply parcel, writes the interface token and any fixed arguments,
 * transacts, rethrows an exception the service wrote, and recycles both parcels in finally. Four
 * calls return the int the service replies with; startPolling returns nothing and reads nothing
 * after the exception status.
 */
package felicareader;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.felicareader.UFelicaReader": each call writes the interface token and its arguments in the order
 * UFelicaReader.Stub reads them, and transacts with that call's code. remote must be set first.
 */
public final class FelicaReaderProxy implements FelicaReaderService {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public int open() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.felicareader.UFelicaReader");
            remote.transact(1, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int close() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.felicareader.UFelicaReader");
            remote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int transceive() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.felicareader.UFelicaReader");
            // The int goes in before the byte array, and parcel fields are read back in the order
            // they were written, so this order must not change.
            data.writeInt(0);
            // A null array is written as length -1 with no bytes, and the receiver reads it back
            // as null.
            data.writeByteArray(null);
            remote.transact(3, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void startPolling() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.felicareader.UFelicaReader");
            data.writeInt(0);
            data.writeByteArray(null);
            // A null binder is written as a null reference, so readStrongBinder on the receiving
            // side yields null.
            data.writeStrongBinder(null);
            remote.transact(4, data, reply, 0);
            // With no return value, the exception status is the only thing read from the reply.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getReaderType() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.felicareader.UFelicaReader");
            remote.transact(5, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
