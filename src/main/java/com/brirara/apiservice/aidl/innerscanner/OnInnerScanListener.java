package com.brirara.apiservice.aidl.innerscanner;

import app.aidl.BinderProxy;
import app.aidl.CallbackListener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Receiving side of the inner scan listener. Each transaction code maps to one callback, and the
 * reply carries no data beyond the exception header.
 */
public interface OnInnerScanListener extends CallbackListener {
    abstract class Stub extends Binder implements CallbackListener {
    
    /**
     * Returns null for a null binder. An object in the same process is returned as is, and any
     * other binder is wrapped in a proxy that holds it.
     */
    public static CallbackListener asInterface(final IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        final IInterface queryLocalInterface = iBinder.queryLocalInterface("com.brirara.apiservice.aidl.innerscanner.OnInnerScanListener");
        if (queryLocalInterface != null && queryLocalInterface instanceof CallbackListener) {
            return (CallbackListener)queryLocalInterface;
        }
        final BinderProxy binderProxy = new BinderProxy();
        binderProxy.binder = iBinder;
        return binderProxy;
    }
    
    @Override
    public final IBinder asBinder() {
        return this;
    }
    
    @Override
    public final boolean onTransact(final int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
        switch (n) {
            default: {
                return super.onTransact(n, parcel, parcel2, n2);
            }
            case 2: {
                // enforceInterface throws SecurityException when the caller's interface token
                // differs from this descriptor.
                parcel.enforceInterface("com.brirara.apiservice.aidl.innerscanner.OnInnerScanListener");
                this.onStarted(parcel.readInt());
                parcel2.writeNoException();
                return true;
            }
            case 1: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.innerscanner.OnInnerScanListener");
                this.onSuccess(parcel.readString());
                parcel2.writeNoException();
                return true;
            }
            // This is IBinder.INTERFACE_TRANSACTION. It replies with the descriptor and skips the
            // token check.
            case 1598968902: {
                parcel2.writeString("com.brirara.apiservice.aidl.innerscanner.OnInnerScanListener");
                return true;
            }
        }
    }
}
}
