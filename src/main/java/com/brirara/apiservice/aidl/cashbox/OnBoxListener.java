package com.brirara.apiservice.aidl.cashbox;

import app.cashbox.ResultCallback;
import app.cashbox.ResultProxy;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback stub for the cash box listener. Code 1 invokes onSuccess and code 2 invokes onError.
 */
public interface OnBoxListener extends ResultCallback {
    abstract class Stub extends Binder implements ResultCallback {

    public Stub() {
    }

    /**
     * Null in gives null out. A same-process binder is returned directly, and a remote one is
     * wrapped in a ResultProxy.
     */
    public static ResultCallback asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        android.os.IInterface iin = obj.queryLocalInterface("com.brirara.apiservice.aidl.cashbox.OnBoxListener");
        if (iin != null && iin instanceof ResultCallback) {
            return (ResultCallback) iin;
        }
        ResultProxy proxy = new ResultProxy();
        proxy.remote = obj;
        return proxy;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString("com.brirara.apiservice.aidl.cashbox.OnBoxListener");
                return true;

            case 1: {
                // enforceInterface rejects a parcel whose interface token differs from this
                // descriptor before anything else is read.
                data.enforceInterface("com.brirara.apiservice.aidl.cashbox.OnBoxListener");
                this.onSuccess();
                reply.writeNoException();
                return true;
            }
            case 2: {
                data.enforceInterface("com.brirara.apiservice.aidl.cashbox.OnBoxListener");
                int _arg0 = data.readInt();
                this.onError();
                reply.writeNoException();
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }

}
}
