package com.brirara.apiservice.aidl.system.application;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;

import uapplication.UApplicationInterface;
import uapplication.UApplicationProxy;

/**
 * Server side of the application service. The codes are 1 app info, 2 size info with an observer,
 * 3 record query and 4 app data with an observer. Every reply starts with the exception header and
 * an int result.
 */
public interface UApplication extends UApplicationInterface {
    abstract class Stub extends Binder implements UApplicationInterface {


    public static UApplicationInterface asInterface(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        final IInterface queryLocalInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.system.application.UApplication");
        if (queryLocalInterface == null || !(queryLocalInterface instanceof UApplicationInterface)) {
            final UApplicationProxy applicationProxy = new UApplicationProxy();
            applicationProxy.binder=binder;
            return applicationProxy;
        }
        return (UApplicationInterface) queryLocalInterface;
    }

    @Override
    public final boolean onTransact(final int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
        if (n != 1) {
            if (n != 2) {
                if (n != 3) {
                    if (n != 4) {
                        if (n != 1598968902) {
                            return super.onTransact(n, parcel, parcel2, n2);
                        }
                        parcel2.writeString("com.brirara.apiservice.aidl.system.application.UApplication");
                        return true;
                    }
                    else {
                        parcel.enforceInterface("com.brirara.apiservice.aidl.system.application.UApplication");
                        parcel.readString();
                        // The incoming binder is wrapped as an AppDataObserver; a null binder
                        // yields null.
                        AppDataObserver.Stub.asInterface(parcel.readStrongBinder());
                        final int result = this.getAppData();
                        parcel2.writeNoException();
                        parcel2.writeInt(result);
                        return true;
                    }
                }
                else {
                    parcel.enforceInterface("com.brirara.apiservice.aidl.system.application.UApplication");
                    // The arguments are one int and then two longs, read in that order.
                    parcel.readInt();
                    parcel.readLong();
                    parcel.readLong();
                    final ArrayList list = new ArrayList();
                    final int result = this.queryAppRecords();
                    parcel2.writeNoException();
                    parcel2.writeInt(result);
                    // The list is empty, so the caller reads a count of 0.
                    parcel2.writeTypedList(list);
                    return true;
                }
            }
            else {
                parcel.enforceInterface("com.brirara.apiservice.aidl.system.application.UApplication");
                parcel.readString();
                AppSizeInfoObserver.Stub.asInterface(parcel.readStrongBinder());
                final int result = this.getAppSizeInfo();
                parcel2.writeNoException();
                parcel2.writeInt(result);
                return true;
            }
        }
        else {
            parcel.enforceInterface("com.brirara.apiservice.aidl.system.application.UApplication");
            parcel.readString();
            final ArrayList<String> stringList = new ArrayList<String>();
            final int result = this.getAppInfo();
            parcel2.writeNoException();
            parcel2.writeInt(result);
            // The 1 tells the caller a parcelable follows. The four null strings and the empty
            // string list must match, in order, the fields its CREATOR reads.
            parcel2.writeInt(1);
            parcel2.writeString(null);
            parcel2.writeString(null);
            parcel2.writeString(null);
            parcel2.writeString(null);
            parcel2.writeStringList(stringList);
            return true;
        }
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}
}
