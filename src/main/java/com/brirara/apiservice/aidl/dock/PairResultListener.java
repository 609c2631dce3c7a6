package com.brirara.apiservice.aidl.dock;

import dockipc.StatusCallbackProxy;
import dockipc.StatusCallback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stub for PairResultListener. Code 1 carries no arguments while code 2 carries one int, so the
 * two cases read differently.
 */
public interface PairResultListener extends StatusCallback {
    abstract class Stub extends Binder implements StatusCallback {
    public Stub() {
        super();
    }

    /**
     * A null binder gives null. An in-process StatusCallback is returned directly, and anything
     * else is wrapped in a StatusCallbackProxy.
     */
    public static StatusCallback asInterface(IBinder binder) {
        if(binder == null) {
            return null;
        }

        IInterface local = binder.queryLocalInterface("com.brirara.apiservice.aidl.dock.PairResultListener");
        if(local == null || !(local instanceof StatusCallback)) {
            StatusCallbackProxy proxy = new StatusCallbackProxy();
            proxy.remote = binder;
            return proxy;
        }

        return ((StatusCallback)local);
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
                data.enforceInterface("com.brirara.apiservice.aidl.dock.PairResultListener");
                data.readInt();
                this.onError();
                // The caller checks this header before anything else, and it is written only if
                // onError returns normally.
                reply.writeNoException();
                handled = true;
                return handled;
            }
            case 1: {
                data.enforceInterface("com.brirara.apiservice.aidl.dock.PairResultListener");
                this.onComplete();
                reply.writeNoException();
                handled = true;
                return handled;
            }
            // INTERFACE_TRANSACTION: reply with the interface descriptor
            case 1598968902: {
                reply.writeString("com.brirara.apiservice.aidl.dock.PairResultListener");
                handled = true;
                return handled;
            }
        }

        // Codes not listed fall to Binder's default handling, which answers the framework codes it
        // knows and returns false otherwise.
        handled = super.onTransact(code, data, reply, flag);
        return handled;
    }
}
}
