/*
 * Drives a remote UMagReader service through nine calls, codes 1 to 9, matching the switch in
 * UMagReader.Stub. None of the methods takes parameters, so each argument written is a fixed
 * placeholder: an int 0 for most calls, plus a null binder for setSwipeListener and a null array
 * for sendCommand. Each call blocks for the reply with flags 0, lets readException rethrow a
 * failure the service wrote, and recycles both parcels in finally. Only sendCommand reads a value
 * back.
 */
package com.brirara.apiservice.aidl.magreader;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.magreader.UMagReader": each call writes the interface token and its arguments in the order
 * UMagReader.Stub reads them, and transacts with that call's code. binder must be set first.
 */
public final class UMagReaderProxy implements UMagReader {
    /**
     * Set by UMagReader.Stub.asInterface for a non-local binder. If it is null, each call throws
     * NullPointerException at transact, and the finally block still recycles both parcels.
     */
    public IBinder binder;

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public void startReading() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.magreader.UMagReader");
            // Stub case 1 reads one int here and discards it, so this write keeps both sides in
            // step.
            data.writeInt(0);
            binder.transact(1, data, reply, 0);
            // If the service wrote an exception header, readException rethrows it here. Otherwise
            // nothing more is read from the reply.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void stopReading() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.magreader.UMagReader");
            data.writeInt(0);
            binder.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void setMode() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.magreader.UMagReader");
            data.writeInt(0);
            binder.transact(3, data, reply, 0);
            reply.readException();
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
            data.writeInterfaceToken("com.brirara.apiservice.aidl.magreader.UMagReader");
            data.writeInt(0);
            binder.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void setSwipeListener() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.magreader.UMagReader");
            data.writeInt(0);
            // The null binder follows the int. Stub reads it back and asInterface turns it into a
            // null listener, which is not passed to setSwipeListener.
            data.writeStrongBinder(null);
            binder.transact(5, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void clear() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.magreader.UMagReader");
            // Only the token is sent, matching Stub case 6, which reads no arguments.
            binder.transact(6, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void setTimeout() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.magreader.UMagReader");
            data.writeInt(0);
            binder.transact(7, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void setTrack() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.magreader.UMagReader");
            data.writeInt(0);
            binder.transact(8, data, reply, 0);
            reply.readException();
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
            data.writeInterfaceToken("com.brirara.apiservice.aidl.magreader.UMagReader");
            data.writeInt(0);
            // writeByteArray(null) stores a length of -1, and createByteArray on the Stub side
            // reads that back as null.
            data.writeByteArray(null);
            binder.transact(9, data, reply, 0);
            reply.readException();
            // Only the result int is read. The trailing 1 and the array the Stub writes after it
            // are dropped when the reply is recycled.
            return reply.readInt();
        } finally {
            // The return value is taken before finally runs, so recycling reply here does not
            // change what sendCommand returns.
            reply.recycle();
            data.recycle();
        }
    }
}
