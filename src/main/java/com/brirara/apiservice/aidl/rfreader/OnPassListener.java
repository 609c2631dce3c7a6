/*
 * Defines a binder listener with two argument-free outcomes. asInterface returns the local
 * OnPassListener registered under the descriptor, or else an OnPassListenerProxy holding the
 * binder. Stub.onTransact is final, so subclasses only implement onPass and onFail. It verifies
 * the token, consumes one int, calls the matching method and writes a no-exception reply.
 */
package com.brirara.apiservice.aidl.rfreader;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import android.os.IInterface;

/**
 * Argument-free callbacks. OnPassListener.Stub dispatches code 1 to onPass and code 2 to onFail.
 */
public interface OnPassListener extends IInterface {

    void onPass();

    void onFail();


abstract class Stub extends Binder implements OnPassListener {

    /**
     * Cast an IBinder object into an com.brirara.apiservice.aidl.rfreader.OnPassListener interface, generating a proxy if
     * needed.
     */
    public static OnPassListener asInterface(IBinder iBinder) {
        if ((iBinder == null)) {
            return null;
        }
        IInterface iInterface = iBinder.queryLocalInterface("com.brirara.apiservice.aidl.rfreader.OnPassListener");
        // The lookup succeeds only for a local object attached as an OnPassListener. Any other
        // IInterface under this descriptor falls through to the proxy.
        if (((iInterface != null) && (iInterface instanceof OnPassListener))) {
            return ((OnPassListener) iInterface);
        }
        OnPassListenerProxy onPassListenerProxy = new OnPassListenerProxy();
        onPassListenerProxy.remote = iBinder;
        return onPassListenerProxy;
    }

    @Override
    public final boolean onTransact(int transactionId, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (transactionId) {
            // A descriptor query replies with the descriptor alone, skipping both the token check
            // and the int read.
            case 1598968902: {
                reply.writeString("com.brirara.apiservice.aidl.rfreader.OnPassListener");
                return true;
            }
            case 1: {
                data.enforceInterface("com.brirara.apiservice.aidl.rfreader.OnPassListener");
                // Callers must write one int after the token. Its value is read here but never
                // reaches onPass.
                data.readInt();
                this.onPass();
                reply.writeNoException();
                return true;
            }
            case 2: {
                data.enforceInterface("com.brirara.apiservice.aidl.rfreader.OnPassListener");
                // This uses the same layout as code 1: the token, then one int that onFail does
                // not receive.
                data.readInt();
                this.onFail();
                reply.writeNoException();
                return true;
            }
            default: {
                return super.onTransact(transactionId, data, reply, flags);
            }
        }
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

}
}
