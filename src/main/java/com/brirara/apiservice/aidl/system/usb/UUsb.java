package com.brirara.apiservice.aidl.system.usb;

import app.usb.BinderProxy;
import app.usb.ServiceInterface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface UUsb extends ServiceInterface {
    abstract class Stub extends Binder implements ServiceInterface {
    /**
     * Returns null for a null binder. A same-process object that implements ServiceInterface is
     * returned directly, and any other binder is wrapped in a BinderProxy.
     */
    public static ServiceInterface asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iin = binder.queryLocalInterface("com.brirara.apiservice.aidl.system.usb.UUsb");
        if (iin != null && iin instanceof ServiceInterface) {
            return (ServiceInterface) iin;
        }
        BinderProxy proxy = new BinderProxy();
        proxy.binder = binder;
        return proxy;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Code 1 answers getStatus and code 2 answers isEnabled. Other codes, apart from the
        // descriptor query, go to Binder's default handling.
        if (code != 1) {
            if (code != 2) {
                // 1598968902 is the interface descriptor transaction
                if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                }
                reply.writeString("com.brirara.apiservice.aidl.system.usb.UUsb");
                return true;
            }
            // Throws if the caller's interface token does not match this descriptor.
            data.enforceInterface("com.brirara.apiservice.aidl.system.usb.UUsb");
            data.readInt();
            int enabled = isEnabled();
            reply.writeNoException();
            reply.writeInt(enabled);
            reply.writeInt(1);
            reply.writeInt(0);
            return true;
        }
        data.enforceInterface("com.brirara.apiservice.aidl.system.usb.UUsb");
        data.readInt();
        int status = getStatus();
        reply.writeNoException();
        reply.writeInt(status);
        return true;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}
}
