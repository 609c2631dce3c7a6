/*
 * Sends the storage interface's calls to the device service across Binder: each method takes two
 * pooled parcels, writes the request into one, transacts synchronously with its own code from 1 to
 * 6, lets readException rethrow any exception the service reported, then reads the int answer
 * where there is one. Both parcels go back to the pool in finally, on success or failure. If
 * remote is null, transact throws a NullPointerException, and the parcels are still recycled.
 */
package storageapi;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.system.storage.UStorage": each call writes the interface token and its arguments in the order
 * UStorage.Stub reads them, and transacts with that call's code. remote must be set first.
 */
public final class UStorageProxy implements IUStorage {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public int getTotalSpace() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.storage.UStorage");
            data.writeString(null);
            // Flags 0 make this a two-way call: the thread waits until the service has filled
            // reply.
            remote.transact(1, data, reply, 0);
            // readException must run before readInt, since it consumes the status the reply starts
            // with and rethrows a service-side error instead of letting a wrong int be read.
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getFreeSpace() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.storage.UStorage");
            data.writeString(null);
            remote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int addStorageListener() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.storage.UStorage");
            // A null binder goes out here, so the service receives no listener object to call
            // back.
            data.writeStrongBinder(null);
            remote.transact(3, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void removeStorageListener() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.storage.UStorage");
            // No int comes back here, yet readException still runs so that a failure on the
            // service side is thrown to the caller.
            remote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getStorageVolumes() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.storage.UStorage");
            remote.transact(5, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getStorageStatus() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.storage.UStorage");
            data.writeString(null);
            remote.transact(6, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
