package com.brirara.apiservice.aidl.system.application;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import uapplication.AppSizeInfo;
import uapplication.AppSizeInfoObserverInterface;
import uapplication.AppSizeInfoObserverProxy;

/**
 * Receiver for size-info callbacks. It handles transaction 1 and the descriptor query.
 */
public interface AppSizeInfoObserver extends AppSizeInfoObserverInterface {
    abstract class Stub extends Binder implements AppSizeInfoObserverInterface {

    public static AppSizeInfoObserverInterface asInterface(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        final IInterface queryLocalInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.system.application.AppSizeInfoObserver");
        if (queryLocalInterface == null || !(queryLocalInterface instanceof AppSizeInfoObserverInterface)) {
            final AppSizeInfoObserverProxy observerProxy = new AppSizeInfoObserverProxy();
            observerProxy.binder=binder;
            return observerProxy;
        }
        return (AppSizeInfoObserverInterface) queryLocalInterface;
    }

    @Override
    public final boolean onTransact(final int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
        if (n == 1) {
            parcel.enforceInterface("com.brirara.apiservice.aidl.system.application.AppSizeInfoObserver");
            AppSizeInfo appSizeInfo;
            // A leading 0 marks a null AppSizeInfo. Any other value means the object's fields
            // follow, and they must be consumed through its CREATOR before the trailing int can be
            // read.
            if (parcel.readInt() != 0) {
                appSizeInfo = AppSizeInfo.CREATOR.createFromParcel(parcel);
            }
            else {
                appSizeInfo = null;
            }
            parcel.readInt();
            this.onAppSizeInfo();
            // The reply holds only the exception header.
            parcel2.writeNoException();
            return true;
        }
        if (n != 1598968902) {
            return super.onTransact(n, parcel, parcel2, n2);
        }
        parcel2.writeString("com.brirara.apiservice.aidl.system.application.AppSizeInfoObserver");
        return true;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}
}
