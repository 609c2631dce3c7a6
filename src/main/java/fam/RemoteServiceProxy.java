/*
 * Reads five int values from a remote service over a binder. Every getter follows the same steps:
 * it obtains a request parcel and a reply parcel, writes only the interface token, transacts with
 * the method's code (1 for the version up to 5 for the status), rethrows any exception the service
 * wrote, and reads one int from the reply.
 */
package fam;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.system.fam.UFam": each call writes the interface token and its arguments in the order
 * UFam.Stub reads them, and transacts with that call's code. remote must be set first.
 */
public final class RemoteServiceProxy implements RemoteService {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public int getVersion() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.fam.UFam");
            remote.transact(1, data, reply, 0);
            // The reply starts with the exception status, so readException must come before
            // readInt; if the service threw, the exception is rethrown here and the int is never
            // read.
            reply.readException();
            return reply.readInt();
        } finally {
            // This runs even when transact or readException throws, so both pooled parcels go back
            // to the pool on every path; a parcel must not be used after recycle.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getCardCount() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.fam.UFam");
            // Code 2 must match the card count's transaction code on the service side; since every
            // getter returns an int, sending another getter's code would return the wrong value
            // without any error.
            remote.transact(2, data, reply, 0);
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
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.fam.UFam");
            remote.transact(3, data, reply, 0);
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
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.fam.UFam");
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
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.fam.UFam");
            remote.transact(5, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
