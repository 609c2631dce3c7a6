/*
 * Sends each UAT1604Reader call to a service in another process over binder and returns the int
 * result it replies with. Every call follows one pattern: fill a pooled request parcel after the
 * descriptor token, run a blocking transact, let readException rethrow a remote failure, read one
 * int, and recycle both parcels in finally. remote is the only state and is shared by all calls,
 * so they may run in any order, each blocking until its reply.
 */
package cardreader;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.brirara.apiservice.aidl.icreader.UAT1604Reader;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.icreader.UAT1604Reader": each call writes the interface token and its arguments in the order
 * UAT1604Reader.Stub reads them, and transacts with that call's code. remote must be set first.
 */
public final class UAT1604ReaderProxy implements UAT1604Reader {
    /**
     * If remote is null, transact throws NullPointerException; the parcels are still recycled.
     */
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public int getStatus() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UAT1604Reader");
            // Written after the token because the stub enforces the token before reading any
            // argument; a 0 int is the only argument of this call.
            data.writeInt(0);
            // Code 1 is FIRST_CALL_TRANSACTION; codes 1 to 9 follow the interface's call order,
            // and a mismatch with the stub would run a different remote call.
            remote.transact(1, data, reply, 0);
            // Rethrows the exception the service wrote in its reply header; on success it consumes
            // the header so readInt below sees the result.
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getVersion() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UAT1604Reader");
            // No arguments: the request carries only the descriptor token.
            remote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int write() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UAT1604Reader");
            data.writeInt(0);
            // A null array is sent as length -1 with no bytes, and arrives as null.
            data.writeByteArray(null);
            remote.transact(3, data, reply, 0);
            reply.readException();
            // The reply's int is returned unchanged; its meaning is decided by the service.
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int erase() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UAT1604Reader");
            data.writeInt(0);
            data.writeByteArray(null);
            remote.transact(4, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getCount() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UAT1604Reader");
            data.writeInt(0);
            remote.transact(5, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int read() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UAT1604Reader");
            data.writeInt(0);
            // Two ints, both 0, in the order the stub reads them.
            data.writeInt(0);
            remote.transact(6, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int verify() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UAT1604Reader");
            data.writeInt(0);
            data.writeByteArray(null);
            remote.transact(7, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getState() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UAT1604Reader");
            data.writeInt(0);
            // Flags 0: synchronous call, transact returns only after the service replied or the
            // binder failed.
            remote.transact(8, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getData() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UAT1604Reader");
            data.writeInt(0);
            data.writeByteArray(null);
            // Code 9 is this interface's last call.
            remote.transact(9, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            // Recycled even when readException threw, so no pooled parcel is lost.
            reply.recycle();
            data.recycle();
        }
    }
}
