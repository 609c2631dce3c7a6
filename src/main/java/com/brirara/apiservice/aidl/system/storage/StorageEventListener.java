package com.brirara.apiservice.aidl.system.storage;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import storageapi.IStorageEventListener;
import storageapi.StorageEventListenerProxy;

/**
 * Binder-side dispatcher for storage callbacks. Code 1 reaches onStorageStateChanged and code 2
 * reaches onStorageEvent.
 */
public interface StorageEventListener extends IStorageEventListener {
    abstract class Stub extends Binder implements IStorageEventListener {
    /**
     * Gives the local object for an in-process binder, otherwise a proxy holding the binder. Null
     * gives null.
     */
    public static IStorageEventListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.system.storage.StorageEventListener");
        if (queryLocalInterface == null || !(queryLocalInterface instanceof IStorageEventListener)) {
            StorageEventListenerProxy proxy = new StorageEventListenerProxy();
            proxy.remote = binder;
            return proxy;
        }
        return (IStorageEventListener) queryLocalInterface;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    /**
     * Unmatched codes go to Binder.onTransact, which also answers the framework's own
     * transactions.
     */
    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i != 2) {
            if (i != 1) {
                if (i != 1598968902) {
                    return super.onTransact(i, parcel, parcel2, i2);
                }
                parcel2.writeString("com.brirara.apiservice.aidl.system.storage.StorageEventListener");
            } else {
                // enforceInterface throws SecurityException when the caller's descriptor differs,
                // so nothing below it runs.
                parcel.enforceInterface("com.brirara.apiservice.aidl.system.storage.StorageEventListener");
                parcel.readInt();
                onStorageStateChanged();
                // Only the exception header goes back; no result follows.
                parcel2.writeNoException();
            }
        } else {
            parcel.enforceInterface("com.brirara.apiservice.aidl.system.storage.StorageEventListener");
            // The three strings are consumed in the order the caller writes them.
            parcel.readString();
            parcel.readString();
            parcel.readString();
            onStorageEvent();
            parcel2.writeNoException();
        }
        return true;
    }
}
}
