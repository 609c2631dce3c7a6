package com.brirara.apiservice.aidl.icreader;
import android.os.Bundle;
import java.util.List;

import cardreader.OnInsertListenerProxy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback base: code 1 runs onInsert and code 2 runs onError, and each reply carries only the
 * no-exception header.
 */
public interface OnInsertListener extends IInterface {
    void onInsert() throws RemoteException;
    void onError() throws RemoteException;

    abstract class Stub extends Binder implements OnInsertListener {
    public static OnInsertListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.brirara.apiservice.aidl.icreader.OnInsertListener");
        if (queryLocalInterface != null && queryLocalInterface instanceof OnInsertListener) {
            return (OnInsertListener) queryLocalInterface;
        }
        OnInsertListenerProxy proxy = new OnInsertListenerProxy();
        proxy.remote = iBinder;
        return proxy;
    }

    // Request arguments are read from the parcel and discarded.
    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            // enforceInterface throws SecurityException when the caller's descriptor token
            // differs, so no method runs on a mismatched call.
            parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.OnInsertListener");
            onInsert();
            reply.writeNoException();
            return true;
        }
        if (code != 2) {
            // INTERFACE_TRANSACTION carries no token, so it is answered without enforceInterface.
            if (code != 1598968902) {
                return super.onTransact(code, parcel, reply, flags);
            }
            reply.writeString("com.brirara.apiservice.aidl.icreader.OnInsertListener");
            return true;
        }
        parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.OnInsertListener");
        // Code 2 carries one int, which is taken off the parcel before onError runs.
        parcel.readInt();
        onError();
        reply.writeNoException();
        return true;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }
}
}
