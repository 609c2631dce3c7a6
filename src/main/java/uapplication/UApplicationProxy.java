/*
 * Sends the four UApplication calls over a binder. Each call obtains a request parcel and a reply
 * parcel, writes the token and its fixed arguments, transacts with codes 1 to 4 in declaration
 * order, and returns the int the service writes back.
 */
package uapplication;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.system.application.UApplication": each call writes the interface token and its arguments in the order
 * UApplication.Stub reads them, and transacts with that call's code. binder must be set first.
 */
public final class UApplicationProxy implements UApplicationInterface {
    /**
     * Nothing sets this at construction, so a call made before it is assigned throws
     * NullPointerException at transact.
     */
    public IBinder binder;

    @Override
    public IBinder asBinder() {
        return binder;
    }

    // Calls the service side answers that this proxy did not send; codes and layouts as the
    // Stub reads them.

    @Override
    public int getAppInfo() throws RemoteException {
        // Parcels come from a shared pool, and the finally block returns both even when transact
        // or readException throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.application.UApplication");
            data.writeString(null);
            // Flags 0 make this a two-way call, so transact blocks until the service has filled
            // reply.
            binder.transact(1, data, reply, 0);
            // Rethrows any exception the service wrote into the reply before the int is read.
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getAppSizeInfo() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.application.UApplication");
            data.writeString(null);
            // Sends a null string and then a null binder, and the receiving side has to take them
            // in that same order.
            data.writeStrongBinder(null);
            binder.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int queryAppRecords() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.application.UApplication");
            // One int and then two longs; the longs add 16 bytes, so reading them as ints would
            // shift every later field.
            data.writeInt(0);
            data.writeLong(0L);
            data.writeLong(0L);
            binder.transact(3, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getAppData() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.application.UApplication");
            data.writeString(null);
            data.writeStrongBinder(null);
            binder.transact(4, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
