package com.brirara.apiservice.aidl.system.application;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import uapplication.AppDataObserverInterface;
import uapplication.AppDataObserverProxy;

/**
 * Receiver for app-data callbacks. Only transaction 1 carries a call; the descriptor query is also
 * answered.
 */
public interface AppDataObserver extends AppDataObserverInterface {
    abstract class Stub extends Binder implements AppDataObserverInterface {


    public static AppDataObserverInterface asInterface(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        final IInterface queryLocalInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.system.application.AppDataObserver");
        if (queryLocalInterface == null || !(queryLocalInterface instanceof AppDataObserverInterface)) {
            final AppDataObserverProxy observerProxy = new AppDataObserverProxy();
            observerProxy.binder=binder;
            return observerProxy;
        }
        return (AppDataObserverInterface) queryLocalInterface;
    }

    @Override
    public final boolean onTransact(final int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
        if (n != 1) {
            if (n != 1598968902) {
                return super.onTransact(n, parcel, parcel2, n2);
            }
            parcel2.writeString("com.brirara.apiservice.aidl.system.application.AppDataObserver");
            return true;
        }
        else {
            // The string and the int are read in the order the sender writes them, then dropped;
            // onAppData takes no arguments.
            parcel.enforceInterface("com.brirara.apiservice.aidl.system.application.AppDataObserver");
            parcel.readString();
            parcel.readInt();
            this.onAppData();
            // The reply holds only the exception header.
            parcel2.writeNoException();
            return true;
        }
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}
}
