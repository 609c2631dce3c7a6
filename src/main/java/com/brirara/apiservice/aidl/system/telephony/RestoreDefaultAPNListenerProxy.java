/*
 * Client-side binder proxy that tells a remote listener a default-APN restore has finished.
 * onRestoreComplete sends transaction 1 carrying only the interface token, blocks until the reply
 * arrives, and rethrows any remote failure as an unchecked exception.
 */
package com.brirara.apiservice.aidl.system.telephony;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RestoreDefaultAPNListenerProxy implements IRestoreDefaultAPNListener {
    /**
     * Must be set before onRestoreComplete runs, or transact throws NullPointerException.
     */
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    @Override
    public final void onRestoreComplete() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.telephony.RestoreDefaultAPNListener");
            this.binder.transact(1, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
