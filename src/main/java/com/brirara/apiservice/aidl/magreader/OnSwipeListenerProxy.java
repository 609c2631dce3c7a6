/*
 * Sends swipe outcomes across a binder to an OnSwipeListener.Stub, with codes 1, 2 and 3 carrying
 * success, error and cancel. Each call obtains a request and a reply parcel, blocks on transact,
 * lets readException rethrow a service-side failure, and recycles both parcels in finally.
 */
package com.brirara.apiservice.aidl.magreader;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.magreader.OnSwipeListener": each call writes the interface token and its arguments in the order
 * OnSwipeListener.Stub reads them, and transacts with that call's code. binder must be set first.
 */
public final class OnSwipeListenerProxy implements OnSwipeListener {
    /**
     * Set by OnSwipeListener.Stub.asInterface for a non-local binder.
     */
    public IBinder binder;

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public void onSuccess() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.magreader.OnSwipeListener");
            // A 0 here tells Stub case 1 that the Bundle is null, so the Stub reads nothing more
            // before calling onSuccess.
            data.writeInt(0);
            binder.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            // Recycling runs in finally, so both parcels are returned even when transact or
            // readException throws.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onError() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.magreader.OnSwipeListener");
            // Stub case 2 reads this int and discards it before calling onError, so the value sent
            // has no effect.
            data.writeInt(0);
            binder.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onCancel() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.magreader.OnSwipeListener");
            // Only the token is written, because Stub case 3 reads no argument.
            binder.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
