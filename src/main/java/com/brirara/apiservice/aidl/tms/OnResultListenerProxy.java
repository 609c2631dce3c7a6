/*
 * Sends OnResultListener calls across a binder by writing the interface token and arguments into a
 * parcel, then making a blocking transact and rethrowing any remote failure. The codes 1 and 2
 * must match the Stub's constants.
 */
package com.brirara.apiservice.aidl.tms;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public final class OnResultListenerProxy implements OnResultListener {
    /**
     * Must be set before any call; Stub.asInterface sets it right after construction.
     */
    public IBinder mRemote;

    @Override
    public final IBinder asBinder() {
        return mRemote;
    }

    @Override
    public void onError(List list) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.tms.OnResultListener");
            data.writeTypedList(list);
            // Flags of 0 make this a two-way call that waits for the reply parcel.
            mRemote.transact(2, data, reply, 0);
            // Rethrows an exception the receiving side wrote into the reply.
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            // Runs in finally so both pooled parcels are returned even when transact throws.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void onSuccess() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.tms.OnResultListener");
            mRemote.transact(1, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
