package com.brirara.apiservice.aidl.lki;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.lki.OnLKIResultListener": each call writes the interface token and its arguments in the order
 * OnLKIResultListener.Stub reads them, and transacts with that call's code. binder must be set first.
 */
public final class LKIResultListenerProxy implements OnLKIResultListener {
    public IBinder binder;

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public void onResult(int result) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.lki.OnLKIResultListener");
            data.writeInt(result);
            binder.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
