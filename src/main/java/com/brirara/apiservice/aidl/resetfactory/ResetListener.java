package com.brirara.apiservice.aidl.resetfactory;
import android.os.Bundle;
import java.util.List;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import reset.ResetListenerProxy;

/**
 * Server-side base for ResetListener. Subclasses supply onReset, and onTransact dispatches
 * incoming binder calls to it.
 */
public interface ResetListener extends IInterface {
    void onReset() throws RemoteException;

    abstract class Stub extends Binder implements ResetListener {

    private static final String descriptor = "com.brirara.apiservice.aidl.resetfactory.ResetListener";

    /**
     * Cast an IBinder object into an com.brirara.apiservice.aidl.resetfactory.ResetListener interface,
     * generating a proxy if needed.
     */
    public static ResetListener asInterface(IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        // A binder in this process returns its own local object, so calls skip parceling. Any
        // other binder is wrapped in a proxy.
        IInterface iin = obj.queryLocalInterface(descriptor);
        if (((iin != null) && (iin instanceof ResetListener))) {
            return ((ResetListener) iin);
        }
        ResetListenerProxy proxy = new ResetListenerProxy();
        proxy.remote = obj;
        return proxy;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            // Answers descriptor queries so callers can check which interface this binder
            // implements.
            case INTERFACE_TRANSACTION: {
                reply.writeString(descriptor);
                return true;
            }
            case 1: {
                // enforceInterface throws SecurityException when the caller's interface token does
                // not match the descriptor.
                data.enforceInterface(descriptor);
                data.readInt();
                onReset();
                reply.writeNoException();
                return true;
            }
            default: {
                return super.onTransact(code, data, reply, flags);
            }
        }
    }

}
}
