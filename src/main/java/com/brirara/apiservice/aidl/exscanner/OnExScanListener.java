package com.brirara.apiservice.aidl.exscanner;

import exscanner.ExScanListenerProxy;
import exscanner.ExScanListener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server-side stub for the external scan callback. Both calls reply with only the no-exception
 * header and carry no return value.
 */
public interface OnExScanListener extends ExScanListener {
    abstract class Stub extends Binder implements ExScanListener
{
    /**
     * Cast an IBinder object into an com.brirara.apiservice.aidl.exscanner.OnExScanListener interface,
     * generating a proxy if needed.
     */
    public static ExScanListener asInterface (final IBinder obj) {
        if (obj == null) {
            return null;
        }
        final IInterface localInterface = obj.queryLocalInterface("com.brirara.apiservice.aidl.exscanner.OnExScanListener");
        if (localInterface != null && localInterface instanceof ExScanListener) {
            return (ExScanListener)localInterface;
        }
        final ExScanListenerProxy proxy = new ExScanListenerProxy();
        proxy.remote = obj;
        return proxy;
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
            case 1598968902: {
                parcel2.writeString("com.brirara.apiservice.aidl.exscanner.OnExScanListener");
                return true;
            }
            case 1: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.exscanner.OnExScanListener");
                // Consumes the string argument in the order the client wrote it. Nothing else is
                // read for this call.
                parcel.readString();
                this.onSuccess();
                // The reply holds only the exception header, so the caller must not read a value
                // after it.
                parcel2.writeNoException();
                return true;
            }
            case 2: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.exscanner.OnExScanListener");
                // Consumes the single int argument sent with the error callback.
                parcel.readInt();
                this.onError();
                parcel2.writeNoException();
                return true;
            }
        }
    }
}
}
