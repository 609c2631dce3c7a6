package com.brirara.apiservice.aidl.dock.ethernet;

import ipc.NetworkConfig;
import ipc.ResultCallbackProxy;
import ipc.ResultCallback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stub for GetEthernetInfoListener. Success may carry a NetworkConfig, and an error carries one
 * int.
 */
public interface GetEthernetInfoListener extends ResultCallback {
    abstract class Stub extends Binder implements ResultCallback {
    public Stub() {
        super();
    }

    /**
     * A null binder gives null. A local ResultCallback is returned as is, and anything else gets a
     * ResultCallbackProxy.
     */
    public static ResultCallback asInterface(IBinder binder) {
        if(binder == null) {
            return null;
        }

        IInterface local = binder.queryLocalInterface("com.brirara.apiservice.aidl.dock.ethernet.GetEthernetInfoListener");
        if(local == null || !(local instanceof ResultCallback)) {
            ResultCallbackProxy proxy = new ResultCallbackProxy();
            proxy.remote = binder;
            return proxy;
        }

        return ((ResultCallback)local);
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
                data.enforceInterface("com.brirara.apiservice.aidl.dock.ethernet.GetEthernetInfoListener");
                // The error int is consumed to stay aligned with the sender, and onError receives
                // nothing.
                data.readInt();
                this.onError();
                reply.writeNoException();
                handled = true;
                return handled;
            }
            case 1: {
                data.enforceInterface("com.brirara.apiservice.aidl.dock.ethernet.GetEthernetInfoListener");
                // the config is read off the parcel but not passed on
                if(data.readInt() != 0) {
                    // A leading 0 means no config was sent. Only a non-zero marker is followed by
                    // NetworkConfig fields, so skipping the check would misread the parcel.
                    NetworkConfig.CREATOR.createFromParcel(data);
                }
                this.onSuccess();
                reply.writeNoException();
                handled = true;
                return handled;
            }
            // INTERFACE_TRANSACTION: reply with the interface descriptor
            case 1598968902: {
                reply.writeString("com.brirara.apiservice.aidl.dock.ethernet.GetEthernetInfoListener");
                handled = true;
                return handled;
            }
        }

        handled = super.onTransact(code, data, reply, flag);
        return handled;
    }
}
}
