package com.brirara.apiservice.aidl.ethernet;

import ethernet.EthernetProxy;
import ethernet.EthernetService;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server-side stub for UEthernet. Every handled call writes the no-exception header before any
 * result, and the descriptor string must match the client proxy's exactly.
 */
public interface UEthernet extends EthernetService {
    abstract class Stub extends Binder implements EthernetService
{
    /**
     * Cast an IBinder object into an com.brirara.apiservice.aidl.ethernet.UEthernet interface,
     * generating a proxy if needed.
     */
    public static EthernetService asInterface (final IBinder obj) {
        // A null binder gives null rather than a proxy, so callers must check the result.
        if (obj == null) {
            return null;
        }
        // A caller in the same process gets the local object back directly, with no parceling.
        final IInterface localInterface = obj.queryLocalInterface("com.brirara.apiservice.aidl.ethernet.UEthernet");
        if (localInterface != null && localInterface instanceof EthernetService) {
            return (EthernetService)localInterface;
        }
        final EthernetProxy proxy = new EthernetProxy();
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
            // This is IBinder.INTERFACE_TRANSACTION. The reply is only the descriptor, so a client
            // can confirm which interface it reached.
            case 1598968902: {
                parcel2.writeString("com.brirara.apiservice.aidl.ethernet.UEthernet");
                return true;
            }
            case 1: {
                // Throws SecurityException if the caller wrote a different interface token. This
                // happens before any argument is read.
                parcel.enforceInterface("com.brirara.apiservice.aidl.ethernet.UEthernet");
                final boolean enabled = this.isEnabled();
                parcel2.writeNoException();
                // Booleans travel as ints: 1 for true, 0 for false.
                parcel2.writeInt(enabled ? 1 : 0);
                return true;
            }
            case 2: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.ethernet.UEthernet");
                final boolean close = this.close();
                parcel2.writeNoException();
                parcel2.writeInt(close ? 1 : 0);
                return true;
            }
            case 3: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.ethernet.UEthernet");
                final Bundle config = this.getConfig();
                parcel2.writeNoException();
                // A leading 1 or 0 tells the client whether a Bundle follows. A null Bundle
                // becomes a single 0 with nothing after it.
                if (config != null) {
                    parcel2.writeInt(1);
                    config.writeToParcel(parcel2, 1);
                    return true;
                }
                parcel2.writeInt(0);
                return true;
            }
            case 4: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.ethernet.UEthernet");
                final Bundle status = this.getStatus();
                parcel2.writeNoException();
                if (status != null) {
                    parcel2.writeInt(1);
                    status.writeToParcel(parcel2, 1);
                    return true;
                }
                parcel2.writeInt(0);
                return true;
            }
            case 5: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.ethernet.UEthernet");
                // A 0 marker means the client passed null and no Bundle body follows. A nonzero
                // marker means the configuration to apply follows.
                Bundle config = null;
                if (parcel.readInt() != 0) {
                    config = Bundle.CREATOR.createFromParcel(parcel);
                }
                final boolean applyConfig = this.applyConfig(config);
                parcel2.writeNoException();
                parcel2.writeInt(applyConfig ? 1 : 0);
                return true;
            }
            case 6: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.ethernet.UEthernet");
                final int errorCode = this.getErrorCode();
                parcel2.writeNoException();
                parcel2.writeInt(errorCode);
                return true;
            }
            case 7: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.ethernet.UEthernet");
                final boolean ready = this.isReady();
                parcel2.writeNoException();
                parcel2.writeInt(ready ? 1 : 0);
                return true;
            }
            case 8: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.ethernet.UEthernet");
                final boolean linkUp = this.isLinkUp();
                parcel2.writeNoException();
                parcel2.writeInt(linkUp ? 1 : 0);
                return true;
            }
            case 9: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.ethernet.UEthernet");
                final String address = parcel.readString();
                final boolean checkAddress = this.checkAddress(address);
                parcel2.writeNoException();
                parcel2.writeInt(checkAddress ? 1 : 0);
                return true;
            }
        }
    }
}
}
