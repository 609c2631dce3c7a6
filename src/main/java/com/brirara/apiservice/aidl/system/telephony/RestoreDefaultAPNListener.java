package com.brirara.apiservice.aidl.system.telephony;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder-side dispatcher for the APN restore callback. Code 1 calls onRestoreComplete.
 */
public interface RestoreDefaultAPNListener extends IRestoreDefaultAPNListener {
    abstract class Stub extends Binder implements IRestoreDefaultAPNListener {
    /**
     * In-process binders of the right type are returned as is. Others are wrapped, with the binder
     * stored in the proxy's binder field.
     */
    public static IRestoreDefaultAPNListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.system.telephony.RestoreDefaultAPNListener");
        if (queryLocalInterface == null || !(queryLocalInterface instanceof IRestoreDefaultAPNListener)) {
            RestoreDefaultAPNListenerProxy restoreDefaultAPNListenerProxy = new RestoreDefaultAPNListenerProxy();
            restoreDefaultAPNListenerProxy.binder = binder;
            return restoreDefaultAPNListenerProxy;
        }
        return (IRestoreDefaultAPNListener) queryLocalInterface;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i != 1) {
            if (i != 1598968902) {
                return super.onTransact(i, parcel, parcel2, i2);
            }
            parcel2.writeString("com.brirara.apiservice.aidl.system.telephony.RestoreDefaultAPNListener");
            return true;
        }
        parcel.enforceInterface("com.brirara.apiservice.aidl.system.telephony.RestoreDefaultAPNListener");
        // The reply carries only the exception header.
        onRestoreComplete();
        parcel2.writeNoException();
        return true;
    }
}
}
