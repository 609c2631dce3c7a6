package com.brirara.apiservice.aidl.dock;

import dockipc.ResultCallback;
import dockipc.ResultCallbackProxy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder-side dispatcher for the GetDmzStateListener descriptor. Subclasses supply onSuccess and
 * onError from ResultCallback.
 */
public interface GetDmzStateListener extends ResultCallback {
    abstract class Stub extends Binder implements ResultCallback {
    public Stub() {
        super();
    }

    /**
     * A null binder gives null. A local object that is a ResultCallback is returned as is.
     * Anything else is wrapped in a proxy that sends calls over the binder.
     */
    public static ResultCallback asInterface(IBinder binder) {
        if(binder == null) {
            return null;
        }

        IInterface i = binder.queryLocalInterface("com.brirara.apiservice.aidl.dock.GetDmzStateListener");
        if(i != null && (i instanceof ResultCallback)) {
            return ((ResultCallback)i);
        }

        ResultCallbackProxy proxy = new ResultCallbackProxy();
        proxy.remote = binder;
        return proxy;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
        boolean z;
        switch(code) {
            case 1: {
                // Throws SecurityException unless the caller wrote this exact descriptor first, so
                // a parcel meant for another interface is rejected before any read.
                data.enforceInterface("com.brirara.apiservice.aidl.dock.GetDmzStateListener");
                // The int is read only to keep the parcel position in step with the caller's
                // layout, and its value is dropped.
                data.readInt();
                this.onSuccess();
                reply.writeNoException();
                z = true;
                break;
            }
            case 2: {
                data.enforceInterface("com.brirara.apiservice.aidl.dock.GetDmzStateListener");
                data.readInt();
                this.onError();
                reply.writeNoException();
                z = true;
                break;
            }
            // INTERFACE_TRANSACTION: reply with the interface descriptor
            case 1598968902: {
                reply.writeString("com.brirara.apiservice.aidl.dock.GetDmzStateListener");
                z = true;
                break;
            }
            default: {
                z = super.onTransact(code, data, reply, flag);
            }
        }

        return z;
    }
}
}
