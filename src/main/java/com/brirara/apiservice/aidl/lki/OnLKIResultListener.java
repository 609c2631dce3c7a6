package com.brirara.apiservice.aidl.lki;
import android.os.Bundle;
import java.util.List;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving side of the LKI result callback. Only code 1 carries a call.
 */
public interface OnLKIResultListener extends IInterface {
    void onResult(int result) throws RemoteException;

    abstract class Stub extends Binder implements OnLKIResultListener {
    
    /**
     * Returns null for a null binder. A same-process listener is returned as is, and otherwise an
     * LKIResultListenerProxy wraps the binder.
     */
    public static OnLKIResultListener asInterface(final IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        final IInterface queryLocalInterface = iBinder.queryLocalInterface("com.brirara.apiservice.aidl.lki.OnLKIResultListener");
        if (queryLocalInterface != null && queryLocalInterface instanceof OnLKIResultListener) {
            return (OnLKIResultListener)queryLocalInterface;
        }
        final LKIResultListenerProxy lkiResultListenerProxy = new LKIResultListenerProxy();
        lkiResultListenerProxy.binder = iBinder;
        return lkiResultListenerProxy;
    }
    
    @Override
    public final IBinder asBinder() {
        return this;
    }
    
    @Override
    public final boolean onTransact(final int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
        switch (n) {
            default: {
                return super.onTransact(n, parcel, parcel2, n2);
            }
            case 1: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.lki.OnLKIResultListener");
                // The int result argument is read and handed to onResult.
                this.onResult(parcel.readInt());
                parcel2.writeNoException();
                return true;
            }
            // This is INTERFACE_TRANSACTION. It replies with the descriptor and skips
            // enforceInterface.
            case 1598968902: {
                parcel2.writeString("com.brirara.apiservice.aidl.lki.OnLKIResultListener");
                return true;
            }
        }
    }
}
}
