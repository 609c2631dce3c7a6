/*
 * Sends UPSamReader calls across Binder to the service behind remote, one transaction per method,
 * with codes 1 to 7 in declaration order. Each method fills a pooled data parcel with the
 * interface token and then its arguments. It blocks on transact, lets the service's reported
 * exception surface, and reads the result from the reply. Both parcels go back to the pool in
 * finally, whether the call returns or throws.
 */
package readerapi;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import device.service.ParcelableResult;
import com.brirara.apiservice.aidl.icreader.UPSamReader;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.icreader.UPSamReader": each call writes the interface token and its arguments in the order
 * UPSamReader.Stub reads them, and transacts with that call's code. remote must be set first.
 */
public final class UPSamReaderProxy implements UPSamReader {
    /**
     * Every method calls transact on this binder, so it must be assigned before the first call;
     * while it is null, each call throws NullPointerException.
     */
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public int getState() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The service checks this token before it reads any argument, so the token is written
            // first and must equal the interface descriptor.
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UPSamReader");
            data.writeInt(0);
            data.writeInt(0);
            // Flags 0 make a two-way call, which blocks until the service has filled reply.
            remote.transact(1, data, reply, 0);
            // This must run before the result is read: the reply starts with a status header, and
            // a failure reported by the service is rethrown here instead of being read as a
            // result.
            reply.readException();
            return reply.readInt();
        } finally {
            // Recycling in finally returns both parcels to the pool even when transact or
            // readException throws.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getCardInfo() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UPSamReader");
            remote.transact(2, data, reply, 0);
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
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UPSamReader");
            remote.transact(3, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public ParcelableResult getResult() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UPSamReader");
            // A null byte array goes into the parcel as length -1 with no payload, which the
            // reading side turns back into null.
            data.writeByteArray(null);
            remote.transact(4, data, reply, 0);
            reply.readException();
            // The reply holds an int marker before the object. Nonzero means a ParcelableResult
            // follows in the same parcel; zero means the service sent null, so null is returned.
            return reply.readInt() != 0 ? ParcelableResult.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getSlotStatus() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UPSamReader");
            data.writeInt(0);
            // Code 5 writes an int and then an array, the same layout as code 7; swapping the two
            // writes would shift what the service reads.
            data.writeByteArray(null);
            remote.transact(5, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getFlags() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UPSamReader");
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
    public int getLength() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UPSamReader");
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
}
