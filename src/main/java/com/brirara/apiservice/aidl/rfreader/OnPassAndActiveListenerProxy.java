/*
 * Carries listener callbacks to another process. Both public callbacks go through one private
 * helper, which writes the token and a single argument, sends a synchronous transaction on the
 * shared remote binder and turns a RemoteException into an unchecked exception.
 */
package com.brirara.apiservice.aidl.rfreader;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Wraps a remote binder; each callback is one transaction, code 1 onActivate and code 2 onFail.
 */
public final class OnPassAndActiveListenerProxy implements OnPassAndActiveListener {

    public IBinder remote;

    @Override
    public void onActivate(byte[] config) {
        call(1, config, 0);
    }

    @Override
    public void onFail(int failReason) {
        call(2, null, failReason);
    }

    /**
     * The code chooses the payload. Code 1 writes only the array, and any other code writes only
     * the int, which matches what Stub.onTransact reads for each case.
     */
    private void call(int code, byte[] config, int failReason) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.rfreader.OnPassAndActiveListener");
            if (code == 1) {
                data.writeByteArray(config);
            } else {
                data.writeInt(failReason);
            }
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            // Neither callback declares RemoteException here, so a dead or failing remote reaches
            // the caller as a RuntimeException that carries it as its cause.
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

}
