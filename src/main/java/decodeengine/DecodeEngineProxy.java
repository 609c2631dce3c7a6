/*
 * Sends the four UDecodeEngine calls over a binder as two-way transactions with codes 1 to 4. Each
 * call reads the service's exception header first, then its int, its string or nothing. Every call
 * takes its own pair of pooled parcels and gives them back in finally.
 */
package decodeengine;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.decodeengine.UDecodeEngine": each call writes the interface token and its arguments in the order
 * UDecodeEngine.Stub reads them, and transacts with that call's code. remote must be set first.
 */
public final class DecodeEngineProxy implements DecodeEngine {
    /**
     * Stays null until it is set, so any call made before then throws NullPointerException at
     * transact.
     */
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public int init() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.decodeengine.UDecodeEngine");
            data.writeInt(0);
            remote.transact(1, data, reply, 0);
            // Rethrows an exception the service wrote into the reply. It has to come before
            // readInt, because the reply starts with that header.
            reply.readException();
            return reply.readInt();
        } finally {
            // Runs even when transact or readException throws, so both pooled parcels are returned
            // every time.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public String decode() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.decodeengine.UDecodeEngine");
            // Parcel writes a null array as length -1, so the service side reads it back as null.
            data.writeByteArray(null);
            data.writeInt(0);
            data.writeInt(0);
            remote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void close() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.decodeengine.UDecodeEngine");
            // No arguments follow the token, and the reply carries only the exception header.
            remote.transact(3, data, reply, 0);
            reply.readException();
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
            data.writeInterfaceToken("com.brirara.apiservice.aidl.decodeengine.UDecodeEngine");
            // The int, string, int order has to match what the stub reads for code 4.
            data.writeInt(0);
            data.writeString(null);
            data.writeInt(0);
            remote.transact(4, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
