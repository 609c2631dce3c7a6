package com.brirara.apiservice.aidl.innerscanner;

import app.aidl.ServiceInterface;
import app.aidl.ServiceProxy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service side of the inner scanner. Codes 1 to 5 each dispatch to one method, and any other code
 * falls through to Binder's default handling.
 */
public interface UInnerScanner extends ServiceInterface {
    abstract class Stub extends Binder implements ServiceInterface {

    /**
     * Returns null for a null binder. A same-process object is returned without parceling, and
     * anything else is wrapped in a ServiceProxy.
     */
    public static ServiceInterface asInterface(final IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        final IInterface queryLocalInterface = iBinder.queryLocalInterface("com.brirara.apiservice.aidl.innerscanner.UInnerScanner");
        if (queryLocalInterface != null && queryLocalInterface instanceof ServiceInterface) {
            return (ServiceInterface)queryLocalInterface;
        }
        final ServiceProxy serviceProxy = new ServiceProxy();
        serviceProxy.binder = iBinder;
        return serviceProxy;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(final int n, final Parcel parcel, final Parcel parcel2, final int n2) throws RemoteException {
        switch (n) {
            default: {
                // Binder.onTransact answers the built-in codes and returns false for all others,
                // so an unknown code is reported as unhandled.
                return super.onTransact(n, parcel, parcel2, n2);
            }
            case 5: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.innerscanner.UInnerScanner");
                this.release();
                parcel2.writeNoException();
                return true;
            }
            case 4: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.innerscanner.UInnerScanner");
                this.onCancel();
                parcel2.writeNoException();
                return true;
            }
            case 3: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.innerscanner.UInnerScanner");
                this.onTimeout(parcel.readInt());
                parcel2.writeNoException();
                return true;
            }
            case 2: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.innerscanner.UInnerScanner");
                // The byte array argument is read so the parcel position matches the caller's
                // layout. A written length of -1 reads back as null.
                parcel.createByteArray();
                final int status = this.getStatus();
                // The exception header must come before the status int, because the caller reads
                // it first to decide whether to throw.
                parcel2.writeNoException();
                parcel2.writeInt(status);
                return true;
            }
            case 1: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.innerscanner.UInnerScanner");
                // The listener binder may be null, in which case asInterface returns null instead
                // of throwing.
                this.prepare(OnInnerScanListener.Stub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            }
            case 1598968902: {
                // This is INTERFACE_TRANSACTION. It returns the descriptor and needs no token
                // check.
                parcel2.writeString("com.brirara.apiservice.aidl.innerscanner.UInnerScanner");
                return true;
            }
        }
    }
}
}
