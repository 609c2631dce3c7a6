/*
 * Talks to a remote service over a binder through seven calls with transaction codes 1 to 7. Each
 * call obtains a request parcel and a reply parcel, writes the interface token plus any fixed
 * argument, transacts and waits, rethrows an exception the service wrote, and returns the one int
 * that follows it. Both parcels are recycled in finally whatever happens. open, sendCommand and
 * readResponse write one argument after the token, and the other four calls write none.
 */
package fiscal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.fiscal.UFiscal": each call writes the interface token and its arguments in the order
 * UFiscal.Stub reads them, and transacts with that call's code. remote must be set first.
 */
public final class FiscalProxy implements FiscalService {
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
            data.writeInterfaceToken("com.brirara.apiservice.aidl.fiscal.UFiscal");
            data.writeInt(0);
            // Flags 0 blocks until the service replies, and the token written first lets the
            // service refuse a parcel meant for another interface.
            remote.transact(1, data, reply, 0);
            reply.readException();
            // This is read only after readException, because the exception status sits ahead of
            // the result in the reply.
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
            data.writeInterfaceToken("com.brirara.apiservice.aidl.fiscal.UFiscal");
            remote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int sendCommand() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.fiscal.UFiscal");
            // A null byte array is sent as length -1 with no data, so the receiver reads it back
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
    public int readResponse() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.fiscal.UFiscal");
            // readResponse sends a single int 0 before transacting with code 4; the reply gives
            // one int after the exception status.
            data.writeInt(0);
            remote.transact(4, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getStatus() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.fiscal.UFiscal");
            remote.transact(5, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getLastError() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.fiscal.UFiscal");
            // Codes 5, 6 and 7 differ only in the code sent, and each must equal the service's
            // code for that call or a different int comes back.
            remote.transact(6, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getDocumentCount() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.fiscal.UFiscal");
            remote.transact(7, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
