/*
 * Sends each Digled call across a binder as one synchronous transaction. The method fills a
 * request Parcel with the interface token and fixed argument values, then transacts with its own
 * code from 1 to 9. It rethrows any exception the service wrote back and then reads the result
 * from the reply. The remote binder is the only state shared between calls, and each call obtains
 * and recycles its own pair of Parcels.
 */
package digled;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.digled.UDigled": each call writes the interface token and its arguments in the order
 * UDigled.Stub reads them, and transacts with that call's code. remote must be set first.
 */
public final class DigledProxy implements Digled {
    /**
     * asBinder returns this binder as is, so it is null until assigned, and a call made before
     * that fails with a NullPointerException at transact.
     */
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public boolean isEnabled() throws RemoteException {
        // Parcels come from the platform pool. The finally block recycles both even when transact
        // or readException throws, so a failed call does not leak them.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The Stub checks this token before reading any arguments, so it must be written first
            // and must match the service's descriptor exactly.
            data.writeInterfaceToken("com.brirara.apiservice.aidl.digled.UDigled");
            data.writeInt(0);
            // Flags 0 make the call synchronous: the calling thread blocks until the service
            // replies.
            remote.transact(1, data, reply, 0);
            // The reply starts with an exception header. This rethrows a reported exception, and
            // it must run before the result is read, or the header would be taken as the result.
            reply.readException();
            // Booleans come back as an int: any nonzero value is true, so 1 gives true and 0 gives
            // false.
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean display() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.digled.UDigled");
            // The request carries two ints and then a string, in the order the Stub reads them. A
            // null string is written with length -1.
            data.writeInt(0);
            data.writeInt(0);
            data.writeString(null);
            remote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean showNumbers() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.digled.UDigled");
            data.writeInt(0);
            data.writeInt(0);
            data.writeIntArray(null);
            remote.transact(3, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getDigitCount() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.digled.UDigled");
            remote.transact(4, data, reply, 0);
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
            data.writeInterfaceToken("com.brirara.apiservice.aidl.digled.UDigled");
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
    public int[] getSegments() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.digled.UDigled");
            remote.transact(6, data, reply, 0);
            reply.readException();
            // createIntArray reads a length and then that many ints. A length of -1 from the
            // service gives null, so callers must allow a null result.
            return reply.createIntArray();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getBrightness() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.digled.UDigled");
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
    public int getCursor() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.digled.UDigled");
            remote.transact(8, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean setBlink() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.digled.UDigled");
            data.writeInt(0);
            data.writeInt(0);
            remote.transact(9, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
