package com.brirara.apiservice.aidl.system.storage;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

import storageapi.IUStorage;
import storageapi.UStorageProxy;

/**
 * Binder-side dispatcher for storage queries on codes 1 to 6, plus the descriptor query.
 */
public interface UStorage extends IUStorage {
    abstract class Stub extends Binder implements IUStorage {
    /**
     * Same lookup rule as the other stubs: local object if in-process and of the right type,
     * otherwise a proxy, and null for null.
     */
    public static IUStorage asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.system.storage.UStorage");
        if (queryLocalInterface == null || !(queryLocalInterface instanceof IUStorage)) {
            UStorageProxy proxy = new UStorageProxy();
            proxy.remote = binder;
            return proxy;
        }
        return (IUStorage) queryLocalInterface;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    /**
     * Each case checks the descriptor, reads arguments in the caller's order, calls the handler,
     * and then writes the exception header before any result.
     */
    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        switch (i) {
            case 1:
                parcel.enforceInterface("com.brirara.apiservice.aidl.system.storage.UStorage");
                parcel.readString();
                int totalSpace = getTotalSpace();
                parcel2.writeNoException();
                parcel2.writeInt(totalSpace);
                return true;
            case 2:
                parcel.enforceInterface("com.brirara.apiservice.aidl.system.storage.UStorage");
                parcel.readString();
                int freeSpace = getFreeSpace();
                parcel2.writeNoException();
                parcel2.writeInt(freeSpace);
                return true;
            case 3:
                parcel.enforceInterface("com.brirara.apiservice.aidl.system.storage.UStorage");
                // A null binder read from the parcel yields a null listener, because asInterface
                // returns null for it.
                StorageEventListener.Stub.asInterface(parcel.readStrongBinder());
                int addStorageListener = addStorageListener();
                parcel2.writeNoException();
                parcel2.writeInt(addStorageListener);
                return true;
            case 4:
                parcel.enforceInterface("com.brirara.apiservice.aidl.system.storage.UStorage");
                // Removal replies with the exception header only.
                removeStorageListener();
                parcel2.writeNoException();
                return true;
            case 5:
                parcel.enforceInterface("com.brirara.apiservice.aidl.system.storage.UStorage");
                ArrayList arrayList = new ArrayList();
                int storageVolumes = getStorageVolumes();
                parcel2.writeNoException();
                parcel2.writeInt(storageVolumes);
                // writeTypedList writes the element count before the elements, so the caller
                // learns the size first.
                parcel2.writeTypedList(arrayList);
                return true;
            case 6:
                parcel.enforceInterface("com.brirara.apiservice.aidl.system.storage.UStorage");
                parcel.readString();
                int storageStatus = getStorageStatus();
                parcel2.writeNoException();
                parcel2.writeInt(storageStatus);
                // After the status int, a 1 and a string follow; the caller reads that string back
                // as null.
                parcel2.writeInt(1);
                parcel2.writeString((String) null);
                return true;
            case 1598968902:
                // Answers the descriptor query and returns true, so Binder does not handle it
                // again.
                parcel2.writeString("com.brirara.apiservice.aidl.system.storage.UStorage");
                return true;
            default:
                return super.onTransact(i, parcel, parcel2, i2);
        }
    }
}
}
