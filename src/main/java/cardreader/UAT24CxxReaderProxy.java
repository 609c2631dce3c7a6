/*
 * Exposes the card reader's five service calls to a client by sending each one as a Binder
 * transaction to remote. Every call method follows the same steps: take two Parcels, write the
 * interface token and fixed arguments, transact with the method's own code (1 to 5), check the
 * reply's exception header, then read one int result. Both Parcels are recycled whether the call
 * succeeds or throws.
 */
package cardreader;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.brirara.apiservice.aidl.icreader.UAT24CxxReader;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.icreader.UAT24CxxReader": each call writes the interface token and its arguments in the order
 * UAT24CxxReader.Stub reads them, and transacts with that call's code. remote must be set first.
 */
public final class UAT24CxxReaderProxy implements UAT24CxxReader {
    /**
     * asBinder hands this back as is. A call made while it is still null fails with
     * NullPointerException at transact.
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
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UAT24CxxReader");
            // The only argument is a fixed 0, so the service has to read exactly one int after the
            // token.
            data.writeInt(0);
            remote.transact(1, data, reply, 0);
            // This throws the exception the service reported before the result int is read, so the
            // result is only read from a clean reply.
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
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UAT24CxxReader");
            remote.transact(2, data, reply, 0);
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
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UAT24CxxReader");
            // Two fixed zeros are written here, one more than getStatus sends.
            data.writeInt(0);
            data.writeInt(0);
            remote.transact(3, data, reply, 0);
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
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UAT24CxxReader");
            data.writeInt(0);
            // A null array is written as length -1, so the service reads back null rather than an
            // empty array.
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
    public int getData() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UAT24CxxReader");
            data.writeInt(0);
            data.writeByteArray(null);
            // The layout is the same as verify, and only the transaction code tells the two apart.
            remote.transact(5, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
