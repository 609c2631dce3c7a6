package com.brirara.apiservice.aidl.dock.ethernet;

import ipc.StatusCallbackProxy;
import ipc.StatusCallback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stub for ApplyEthernetConfigListener. It implements ipc.StatusCallback, a different type from
 * the dockipc one used by PairResultListener.
 */
public interface ApplyEthernetConfigListener extends StatusCallback {
    abstract class Stub extends Binder implements StatusCallback {
    public Stub() {
        super();
    }

    /**
     * A null binder gives null. A local StatusCallback is returned as is, and otherwise a
     * StatusCallbackProxy wraps the binder.
     */
    public static StatusCallback asInterface(IBinder binder) {
        if(binder == null) {
            return null;
        }

        IInterface local = binder.queryLocalInterface("com.brirara.apiservice.aidl.dock.ethernet.ApplyEthernetConfigListener");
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
                data.enforceInterface("com.brirara.apiservice.aidl.dock.ethernet.ApplyEthernetConfigListener");
                // The error int is consumed to match the sender's layout, and onError gets no
                // value.
                data.readInt();
                this.onError();
                reply.writeNoException();
                handled = true;
                return handled;
            }
            case 1: {
                data.enforceInterface("com.brirara.apiservice.aidl.dock.ethernet.ApplyEthernetConfigListener");
                // Success carries no payload, so nothing is read before the callback.
                this.onSuccess();
                reply.writeNoException();
                handled = true;
                return handled;
            }
            // INTERFACE_TRANSACTION: reply with the interface descriptor
            case 1598968902: {
                reply.writeString("com.brirara.apiservice.aidl.dock.ethernet.ApplyEthernetConfigListener");
                handled = true;
                return handled;
            }
        }

        // Unknown codes go to Binder's default handling, which returns false for codes it does not
        // know.
        handled = super.onTransact(code, data, reply, flag);
        return handled;
    }
}
}
