/*
 * Declares a Binder callback with two calls, onSuccess with no arguments and onError carrying a
 * list of Bundles. The nested Stub is the receiving side: onTransact checks the interface token
 * and dispatches each transaction code to the matching method. asInterface gives callers an object
 * to call through.
 */
package com.brirara.apiservice.aidl.tms;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import android.os.IInterface;

import java.util.List;

public interface OnResultListener extends IInterface {
    void onError(List list);

    void onSuccess();

abstract class Stub extends Binder implements OnResultListener {
    private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.tms.OnResultListener";
    static final int TRANSACTION_onError = 2;
    static final int TRANSACTION_onSuccess = 1;

    /**
     * Returns null for a null binder, the local object itself when it lives in this process, and
     * otherwise an OnResultListenerProxy that forwards calls over the binder.
     */
    public static OnResultListener asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iin = binder.queryLocalInterface(DESCRIPTOR);
        if (iin != null && iin instanceof OnResultListener) {
            return (OnResultListener) iin;
        }
        OnResultListenerProxy proxy = new OnResultListenerProxy();
        proxy.mRemote = binder;
        return proxy;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != TRANSACTION_onSuccess) {
            if (code != TRANSACTION_onError) {
                // 1598968902 is the interface descriptor transaction
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // enforceInterface rejects a parcel whose leading token does not match DESCRIPTOR
            // before any argument is read.
            data.enforceInterface(DESCRIPTOR);
            // The list is read with Bundle.CREATOR, matching the proxy's writeTypedList, so every
            // element must be a Bundle.
            onError(data.createTypedArrayList(Bundle.CREATOR));
            reply.writeNoException();
            return true;
        }
        data.enforceInterface(DESCRIPTOR);
        onSuccess();
        reply.writeNoException();
        return true;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
}
