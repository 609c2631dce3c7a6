package com.brirara.apiservice.aidl.cashbox;

import app.cashbox.ActionCallback;
import app.cashbox.ActionProxy;
import app.cashbox.ResultCallback;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stub for the cash box service. Its single transaction carries a listener binder.
 */
public interface UCashBox extends ActionCallback {
    abstract class Stub extends Binder implements ActionCallback {

    public Stub() {
    }

    public static ActionCallback asInterface(IBinder obj) {
        if (obj == null) {
            return null;
        }
        android.os.IInterface iin = obj.queryLocalInterface("com.brirara.apiservice.aidl.cashbox.UCashBox");
        if (iin != null && iin instanceof ActionCallback) {
            return (ActionCallback) iin;
        }
        ActionProxy proxy = new ActionProxy();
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
                reply.writeString("com.brirara.apiservice.aidl.cashbox.UCashBox");
                return true;

            case 1: {
                data.enforceInterface("com.brirara.apiservice.aidl.cashbox.UCashBox");
                // The listener arrives as a strong binder and goes through the listener stub's
                // asInterface, which yields null for a null binder.
                IBinder _arg0 = data.readStrongBinder();
                ResultCallback listener = OnBoxListener.Stub.asInterface(_arg0);
                this.onComplete(listener);
                reply.writeNoException();
                return true;
            }
        }
        return super.onTransact(code, data, reply, flags);
    }

}
}
