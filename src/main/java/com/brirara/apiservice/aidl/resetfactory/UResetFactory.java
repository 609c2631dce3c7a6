package com.brirara.apiservice.aidl.resetfactory;
import android.os.Bundle;
import java.util.List;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import reset.UResetFactoryProxy;

/**
 * Server-side base for UResetFactory. Transaction 1 runs factoryReset and sends its int result
 * back.
 */
public interface UResetFactory extends IInterface {
    int factoryReset() throws RemoteException;

    abstract class Stub extends Binder implements UResetFactory {

    private static final String descriptor = "com.brirara.apiservice.aidl.resetfactory.UResetFactory";

    /**
     * Cast an IBinder object into an com.brirara.apiservice.aidl.resetfactory.UResetFactory interface,
     * generating a proxy if needed.
     */
    public static UResetFactory asInterface(IBinder obj) {
        if ((obj == null)) {
            return null;
        }
        // A local object is returned as is; a remote binder gets a proxy with remote set.
        IInterface iin = obj.queryLocalInterface(descriptor);
        if (((iin != null) && (iin instanceof UResetFactory))) {
            return ((UResetFactory) iin);
        }
        UResetFactoryProxy proxy = new UResetFactoryProxy();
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
            case INTERFACE_TRANSACTION: {
                reply.writeString(descriptor);
                return true;
            }
            case 1: {
                data.enforceInterface(descriptor);
                data.readInt();
                ResetListener.Stub.asInterface(data.readStrongBinder());
                int _result = factoryReset();
                // The status header must come before the result, because the caller reads the
                // exception header first and then the int.
                reply.writeNoException();
                reply.writeInt(_result);
                return true;
            }
            default: {
                return super.onTransact(code, data, reply, flags);
            }
        }
    }

}
}
