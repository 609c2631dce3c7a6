/*
 * Sends USIM4428Reader calls across Binder to the service behind remote, one transaction per
 * method, with codes 1 to 11 in declaration order. Each method obtains a data parcel and a reply
 * parcel and writes the interface token and then its arguments. It blocks on transact, lets
 * readException rethrow a failure the service reported, and then reads one int as the result. The
 * argument layouts differ from call to call, so each method's writes must keep the order and types
 * the service reads. The finally block recycles both parcels on every path.
 */
package readerapi;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.brirara.apiservice.aidl.icreader.USIM4428Reader;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.icreader.USIM4428Reader": each call writes the interface token and its arguments in the order
 * USIM4428Reader.Stub reads them, and transacts with that call's code. remote must be set first.
 */
public final class USIM4428ReaderProxy implements USIM4428Reader {
    /**
     * Binder to the reader service. Each method calls transact on it, so it must be assigned
     * before any call; while it is null, a call throws NullPointerException.
     */
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public int getInfo() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // Written first in every call because the service checks it before unmarshalling
            // anything else.
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.USIM4428Reader");
            data.writeInt(0);
            // Code 1 selects this method on the service side, and flags 0 make the call wait for
            // the reply.
            remote.transact(1, data, reply, 0);
            // Consumes the status header at the front of the reply and rethrows a service
            // exception, so the readInt below sees only the result.
            reply.readException();
            return reply.readInt();
        } finally {
            // The reply parcel is recycled before the data parcel, and both are recycled only
            // after the return value has been read.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getCount() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.USIM4428Reader");
            // Nothing follows the token for codes 2, 5 and 6.
            remote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getPin() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.USIM4428Reader");
            // A null byte array is sent as length -1 with no payload.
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
    public int getSize() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.USIM4428Reader");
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
    public int getStatus() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.USIM4428Reader");
            remote.transact(5, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getAttempts() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.USIM4428Reader");
            remote.transact(6, data, reply, 0);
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
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.USIM4428Reader");
            // Two ints in this order. Swapping or dropping a write would shift every later read on
            // the service side.
            data.writeInt(0);
            data.writeInt(0);
            remote.transact(7, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getRecord() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.USIM4428Reader");
            data.writeInt(0);
            data.writeInt(0);
            // Code 8 has the longest argument list: two ints and then the array. The array is null
            // here, so only its length -1 is written.
            data.writeByteArray(null);
            remote.transact(8, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getResult() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.USIM4428Reader");
            data.writeInt(0);
            // Code 9 sends a single int, the same layout as codes 1 and 6's neighbour code 1
            // alone.
            remote.transact(9, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getErrorCode() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.USIM4428Reader");
            data.writeInt(0);
            // writeByte stores the byte widened to a full four-byte int, after the int written
            // above.
            data.writeByte((byte) 0);
            remote.transact(10, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getBytes() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.USIM4428Reader");
            data.writeInt(0);
            // Code 11 writes one int before the array, while code 8 writes two ints before it.
            data.writeByteArray(null);
            remote.transact(11, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
