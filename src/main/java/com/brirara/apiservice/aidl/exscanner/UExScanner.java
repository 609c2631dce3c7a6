package com.brirara.apiservice.aidl.exscanner;

import exscanner.ExScannerProxy;
import exscanner.ExScannerService;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server-side stub for the external scanner service. Arguments must be read in exactly the order
 * the proxy writes them.
 */
public interface UExScanner extends ExScannerService {
    abstract class Stub extends Binder implements ExScannerService
{
    /**
     * Cast an IBinder object into an com.brirara.apiservice.aidl.exscanner.UExScanner interface,
     * generating a proxy if needed.
     */
    public static ExScannerService asInterface (final IBinder obj) {
        if (obj == null) {
            return null;
        }
        final IInterface localInterface = obj.queryLocalInterface("com.brirara.apiservice.aidl.exscanner.UExScanner");
        if (localInterface != null && localInterface instanceof ExScannerService) {
            return (ExScannerService)localInterface;
        }
        final ExScannerProxy proxy = new ExScannerProxy();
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
                parcel2.writeString("com.brirara.apiservice.aidl.exscanner.UExScanner");
                return true;
            }
            case 1: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.exscanner.UExScanner");
                // A nonzero int means a Bundle follows. Zero means the caller passed null and no
                // Bundle body is present.
                if (parcel.readInt() != 0) {
                    Bundle.CREATOR.createFromParcel(parcel);
                }
                // The listener binder comes after the Bundle. A local listener is returned as is,
                // a remote one is wrapped in a proxy, and a null binder gives null.
                OnExScanListener.Stub.asInterface(parcel.readStrongBinder());
                this.open();
                parcel2.writeNoException();
                return true;
            }
            case 2: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.exscanner.UExScanner");
                final boolean running = this.isRunning();
                parcel2.writeNoException();
                parcel2.writeInt(running ? 1 : 0);
                return true;
            }
            case 3: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.exscanner.UExScanner");
                // Consumes the int argument before the call.
                parcel.readInt();
                this.reset();
                parcel2.writeNoException();
                return true;
            }
        }
    }
}
}
