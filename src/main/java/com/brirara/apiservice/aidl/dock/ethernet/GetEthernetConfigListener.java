package com.brirara.apiservice.aidl.dock.ethernet;

import ipc.ProgressCallbackProxy;
import ipc.ProgressCallback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stub for GetEthernetConfigListener. Success carries a map that is parsed here, and an error
 * carries one int.
 */
public interface GetEthernetConfigListener extends ProgressCallback {
    abstract class Stub extends Binder implements ProgressCallback {
    public Stub() {
        super();
    }

    /**
     * A null binder gives null. A local ProgressCallback is returned directly, and otherwise calls
     * go through a ProgressCallbackProxy.
     */
    public static ProgressCallback asInterface(IBinder binder) {
        if(binder == null) {
            return null;
        }

        IInterface local = binder.queryLocalInterface("com.brirara.apiservice.aidl.dock.ethernet.GetEthernetConfigListener");
        if(local == null || !(local instanceof ProgressCallback)) {
            ProgressCallbackProxy proxy = new ProgressCallbackProxy();
            proxy.remote = binder;
            return proxy;
        }

        return ((ProgressCallback)local);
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
                // A descriptor mismatch throws SecurityException before the int is read.
                data.enforceInterface("com.brirara.apiservice.aidl.dock.ethernet.GetEthernetConfigListener");
                data.readInt();
                this.onError();
                reply.writeNoException();
                handled = true;
                return handled;
            }
            case 1: {
                data.enforceInterface("com.brirara.apiservice.aidl.dock.ethernet.GetEthernetConfigListener");
                // the map is read off the parcel but not passed on
                data.readHashMap(this.getClass().getClassLoader());
                this.onSuccess();
                reply.writeNoException();
                handled = true;
                return handled;
            }
            // INTERFACE_TRANSACTION: reply with the interface descriptor
            case 1598968902: {
                reply.writeString("com.brirara.apiservice.aidl.dock.ethernet.GetEthernetConfigListener");
                handled = true;
                return handled;
            }
        }

        handled = super.onTransact(code, data, reply, flag);
        return handled;
    }
}
}
