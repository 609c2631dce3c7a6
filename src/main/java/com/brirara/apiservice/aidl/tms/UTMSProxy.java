/*
 * Each call packs the interface token and its arguments into a pooled parcel, sends it
 * synchronously through mRemote, and checks the reply's exception header. Both parcels are
 * recycled whether or not the call fails.
 */
package com.brirara.apiservice.aidl.tms;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Client side of UTMS: code 1 startTask, 2 startQuery, 3 getResults, in the layout UTMS.Stub
 * reads (flag and optional Bundle, then the listener binder). mRemote must be set before any call.
 */
public final class UTMSProxy implements UTMS {
    /**
     * If this is left null, any call throws NullPointerException at transact, and asBinder returns
     * null.
     */
    public IBinder mRemote;

    @Override
    public final IBinder asBinder() {
        return mRemote;
    }

    @Override
    public List getResults() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.tms.UTMS");
            // Flag 0 makes the call two-way, so the thread waits for the stub's reply.
            mRemote.transact(3, data, reply, 0);
            reply.readException();
            // createTypedArrayList reads the count first: -1 gives null and 0 gives an empty list.
            return reply.createTypedArrayList(Bundle.CREATOR);
        } catch (RemoteException e) {
            // RemoteException is checked, so it is rethrown inside a RuntimeException because
            // these methods declare no throws clause.
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void startQuery(Bundle bundle, OnResultListener onResultListener) {
        call(2, bundle, onResultListener);
    }

    @Override
    public void startTask(Bundle bundle, OnResultListener onResultListener) {
        call(1, bundle, onResultListener);
    }

    private void call(int code, Bundle bundle, OnResultListener listener) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.tms.UTMS");
            // Marker 1 comes before a present Bundle, and 0 stands alone for null, so a null
            // bundle adds only one int.
            if (bundle != null) {
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // A null listener sends a null binder in its place.
            data.writeStrongBinder(listener == null ? null : listener.asBinder());
            mRemote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
