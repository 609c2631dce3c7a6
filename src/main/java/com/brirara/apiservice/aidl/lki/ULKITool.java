package com.brirara.apiservice.aidl.lki;
import android.os.Bundle;
import java.util.List;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service side of the LKI tool. Code 1 starts the tool and code 2 returns its state.
 */
public interface ULKITool extends IInterface {
    void start(OnLKIResultListener listener) throws RemoteException;
    int getState() throws RemoteException;

    abstract class Stub extends Binder implements ULKITool {

    /**
     * A null binder gives null. A local ULKITool is returned directly, and a remote one is wrapped
     * in ULKIToolProxy.
     */
    public static ULKITool asInterface(final IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        final IInterface queryLocalInterface = iBinder.queryLocalInterface("com.brirara.apiservice.aidl.lki.ULKITool");
        if (queryLocalInterface != null && queryLocalInterface instanceof ULKITool) {
            return (ULKITool)queryLocalInterface;
        }
        final ULKIToolProxy ulkiToolProxy = new ULKIToolProxy();
        ulkiToolProxy.binder = iBinder;
        return ulkiToolProxy;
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
                parcel.enforceInterface("com.brirara.apiservice.aidl.lki.ULKITool");
                final int state = this.getState();
                // The exception header is written before the state int because the caller reads
                // them in that order.
                parcel2.writeNoException();
                parcel2.writeInt(state);
                return true;
            }
            case 1: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.lki.ULKITool");
                // The listener binder is read before start() runs. A null binder gives a null
                // listener rather than an error.
                this.start(OnLKIResultListener.Stub.asInterface(parcel.readStrongBinder()));
                parcel2.writeNoException();
                return true;
            }
            case 1598968902: {
                parcel2.writeString("com.brirara.apiservice.aidl.lki.ULKITool");
                return true;
            }
        }
    }
}
}
