package com.brirara.apiservice.aidl.dock.ethernet;

import ipc.ErrorCallbackProxy;
import ipc.ErrorCallback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stub for SetEthernetInfoListener. It implements ipc.ErrorCallback, with code 1 for success and
 * code 2 for error.
 */
public interface SetEthernetInfoListener extends ErrorCallback {
    abstract class Stub extends Binder implements ErrorCallback {
    public Stub() {
        super();
    }

    /**
     * A null binder gives null. A local ErrorCallback is returned as is, and otherwise an
     * ErrorCallbackProxy wraps the binder.
     */
    public static ErrorCallback asInterface(IBinder binder) {
        if(binder == null) {
            return null;
        }

        IInterface local = binder.queryLocalInterface("com.brirara.apiservice.aidl.dock.ethernet.SetEthernetInfoListener");
        if(local == null || !(local instanceof ErrorCallback)) {
            ErrorCallbackProxy proxy = new ErrorCallbackProxy();
            proxy.remote = binder;
            return proxy;
        }

        return ((ErrorCallback)local);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
        boolean handled;
        switch(code) {
            case 2: {
                data.enforceInterface("com.brirara.apiservice.aidl.dock.ethernet.SetEthernetInfoListener");
                // The int is consumed to keep the parcel aligned, and onError takes no argument.
                data.readInt();
                this.onError();
                reply.writeNoException();
                handled = true;
                return handled;
            }
            case 1: {
                data.enforceInterface("com.brirara.apiservice.aidl.dock.ethernet.SetEthernetInfoListener");
                this.onSuccess();
                reply.writeNoException();
                handled = true;
                return handled;
            }
            // INTERFACE_TRANSACTION: reply with the interface descriptor
            case 1598968902: {
                reply.writeString("com.brirara.apiservice.aidl.dock.ethernet.SetEthernetInfoListener");
                handled = true;
                return handled;
            }
        }

        // Codes not listed fall to Binder, which returns false for codes it does not handle.
        handled = super.onTransact(code, data, reply, flag);
        return handled;
    }
}
}
