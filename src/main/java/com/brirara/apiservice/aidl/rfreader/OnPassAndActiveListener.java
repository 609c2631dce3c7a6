/*
 * Defines a binder callback that receives either a byte-array configuration on activation or an
 * int failure reason. Stub.onTransact unpacks each incoming parcel by transaction code, checks the
 * interface token, calls the matching method on the subclass, and writes an empty no-exception
 * reply. asInterface turns an IBinder into a listener. It returns the local implementation that
 * queryLocalInterface finds, or otherwise a proxy that holds the binder.
 */
package com.brirara.apiservice.aidl.rfreader;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import android.os.IInterface;
import android.os.RemoteException;

public interface OnPassAndActiveListener extends IInterface {

    void onActivate(byte[] config) throws RemoteException;

    void onFail(int failReason);


abstract class Stub extends Binder implements OnPassAndActiveListener {

    static final int TRANSACTION_onActivate = 1;
    static final int TRANSACTION_onFail = 2;
    /**
     * Interface token that callers must write first. enforceInterface rejects parcels with a
     * different token, and asInterface uses it for the local lookup.
     */
    private static final String DESCRIPTOR = "com.brirara.apiservice.aidl.rfreader.OnPassAndActiveListener";

    /**
     * Cast an IBinder object into an com.brirara.apiservice.aidl.rfreader.OnPassAndActiveListener interface, generating a
     * proxy if needed.
     */
    public static OnPassAndActiveListener asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
        if (iInterface != null && iInterface instanceof OnPassAndActiveListener) {
            return (OnPassAndActiveListener) iInterface;
        }
        // With no matching local object, the binder is wrapped in a proxy whose remote field holds
        // it.
        OnPassAndActiveListenerProxy onPassAndActiveListenerProxy = new OnPassAndActiveListenerProxy();
        onPassAndActiveListenerProxy.remote = iBinder;
        return onPassAndActiveListenerProxy;
    }

    @Override
    public boolean onTransact(int transactionId, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (transactionId) {
            case TRANSACTION_onActivate:
                data.enforceInterface(DESCRIPTOR);
                // createByteArray reads a length-prefixed array, so a null array written by the
                // caller reaches onActivate as null.
                this.onActivate(data.createByteArray());
                reply.writeNoException();
                return true;
            case TRANSACTION_onFail:
                data.enforceInterface(DESCRIPTOR);
                this.onFail(data.readInt());
                reply.writeNoException();
                return true;
            // A descriptor query is answered with the token alone, without an interface check.
            case 1598968902:
                reply.writeString(DESCRIPTOR);
                return true;
            default:
                return super.onTransact(transactionId, data, reply, flags);
        }
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

}
}
