package com.brirara.apiservice.aidl.magreader;
import java.util.List;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving side of the swipe listener. Code 1 signals success, 2 an error with an int argument
 * and 3 a cancel.
 */
public interface OnSwipeListener extends IInterface {
    void onSuccess() throws RemoteException;
    void onError() throws RemoteException;
    void onCancel() throws RemoteException;

    abstract class Stub extends Binder implements OnSwipeListener
{
    /**
     * Returns null for a null binder. A local listener is returned as is, and otherwise an
     * OnSwipeListenerProxy wraps the binder.
     */
    public static OnSwipeListener asInterface(final IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        final IInterface queryLocalInterface = iBinder.queryLocalInterface("com.brirara.apiservice.aidl.magreader.OnSwipeListener");
        if (queryLocalInterface != null && queryLocalInterface instanceof OnSwipeListener) {
            return (OnSwipeListener)queryLocalInterface;
        }
        final OnSwipeListenerProxy onSwipeListenerProxy = new OnSwipeListenerProxy();
        onSwipeListenerProxy.binder = iBinder;
        return onSwipeListenerProxy;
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
            case 3: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.magreader.OnSwipeListener");
                this.onCancel();
                parcel2.writeNoException();
                return true;
            }
            case 2: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.magreader.OnSwipeListener");
                // The error int is consumed before onError so that reads follow the caller's write
                // order.
                parcel.readInt();
                this.onError();
                parcel2.writeNoException();
                return true;
            }
            case 1: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.magreader.OnSwipeListener");
                // A leading 0 marks a null Bundle, so nothing follows it. Any non-zero value means
                // a parcelled Bundle comes next and must be read.
                if (parcel.readInt() != 0) {
                    Bundle.CREATOR.createFromParcel(parcel);
                }
                this.onSuccess();
                parcel2.writeNoException();
                return true;
            }
            // This is INTERFACE_TRANSACTION. It replies with the descriptor and needs no token
            // check.
            case 1598968902: {
                parcel2.writeString("com.brirara.apiservice.aidl.magreader.OnSwipeListener");
                return true;
            }
        }
    }
}
}
