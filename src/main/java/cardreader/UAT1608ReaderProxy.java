/*
 * Forwards each UAT1608Reader call to another process over binder and hands back the int it
 * replies with. Each of the seventeen calls builds a pooled request (descriptor token, then its
 * fixed arguments) and sends it with a blocking transact under its own code. It then lets
 * readException rethrow a failure reported by the service, reads one int, and returns both parcels
 * to the pool in finally. The only shared state is remote; the calls keep nothing between them and
 * can run in any order.
 */
package cardreader;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.brirara.apiservice.aidl.icreader.UAT1608Reader;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.icreader.UAT1608Reader": each call writes the interface token and its arguments in the order
 * UAT1608Reader.Stub reads them, and transacts with that call's code. remote must be set first.
 */
public final class UAT1608ReaderProxy implements UAT1608Reader {
    /**
     * Must be set before any call; a null remote makes transact throw NullPointerException after
     * both parcels were obtained, and finally still recycles them.
     */
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public int getStatus() throws RemoteException {
        // Parcel.obtain reuses pooled parcels; each must be recycled once and not touched
        // afterwards, which is why the result is read before finally runs.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UAT1608Reader");
            // The stub checks the descriptor token before it reads arguments, so the token must be
            // written first and then the single int argument, here 0.
            data.writeInt(0);
            // Transaction codes start at FIRST_CALL_TRANSACTION (1) and follow the interface's
            // declaration order up to 17; they must agree with the stub's switch or a different
            // remote call runs.
            remote.transact(1, data, reply, 0);
            // Reads the reply header: a nonzero code makes it rethrow the service's exception,
            // otherwise the position moves to the result.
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
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UAT1608Reader");
            // getVersion and the other calls without arguments send only the token.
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
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UAT1608Reader");
            data.writeInt(0);
            // writeByteArray(null) writes the length -1 and no data; the reader gets null back.
            data.writeByteArray(null);
            remote.transact(3, data, reply, 0);
            reply.readException();
            // The int is passed through as the service returned it.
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
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UAT1608Reader");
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
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UAT1608Reader");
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
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UAT1608Reader");
            data.writeInt(0);
            // Two int arguments, both 0, in the stub's read order.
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
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UAT1608Reader");
            data.writeInt(0);
            data.writeByteArray(null);
            // verify sends the same int and null array as write and erase, only under code 7.
            remote.transact(7, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getType() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UAT1608Reader");
            // Flags 0 make transact wait for the service's reply instead of returning at once as
            // with FLAG_ONEWAY.
            remote.transact(8, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getSlot() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UAT1608Reader");
            data.writeInt(0);
            remote.transact(9, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getIndex() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UAT1608Reader");
            data.writeInt(0);
            // getSlot and getIndex each send one int, 0, under codes 9 and 10.
            remote.transact(10, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getPower() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UAT1608Reader");
            remote.transact(11, data, reply, 0);
            reply.readException();
            // Like getVersion, getType, getLength, getFlags and getMode, getPower takes no
            // arguments and returns the service's int.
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
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UAT1608Reader");
            remote.transact(12, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int calibrate() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UAT1608Reader");
            // A null byte array comes before the binder, matching the stub's read order.
            data.writeByteArray(null);
            // A null binder reference is written; the service side reads it as null.
            data.writeStrongBinder(null);
            remote.transact(13, data, reply, 0);
            reply.readException();
            // The int comes after readException consumed the header, so reading it first would
            // return the header instead.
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
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UAT1608Reader");
            remote.transact(14, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int compare() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UAT1608Reader");
            data.writeInt(0);
            // Two null arrays after the int, in the order the stub reads its three arguments.
            data.writeByteArray(null);
            data.writeByteArray(null);
            // Code 15: the reply holds the header and one int, as with every call of this
            // interface.
            remote.transact(15, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getMode() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UAT1608Reader");
            remote.transact(16, data, reply, 0);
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
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UAT1608Reader");
            data.writeInt(0);
            data.writeByteArray(null);
            // Code 17 is the interface's last call; a call added to the service interface takes
            // the next code in both proxy and stub.
            remote.transact(17, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            // Recycled in reverse order of obtain, after a return or a thrown exception alike.
            reply.recycle();
            data.recycle();
        }
    }
}
