package com.brirara.apiservice.aidl.led;
import android.os.Bundle;
import java.util.List;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Service side of the LED interface. Both calls take one int and reply with only the exception
 * header.
 */
public interface ULed extends IInterface {
    void setLedStatus(int arg0) throws RemoteException;
    void setLedMode(int arg0) throws RemoteException;

    abstract class Stub extends Binder implements ULed
{
    /**
     * A null binder yields null. A local ULed is returned directly, and a remote one is wrapped in
     * ULedProxy.
     */
    public static ULed asInterface(final IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        final IInterface queryLocalInterface = iBinder.queryLocalInterface("com.brirara.apiservice.aidl.led.ULed");
        if (queryLocalInterface != null && queryLocalInterface instanceof ULed) {
            return (ULed)queryLocalInterface;
        }
        final ULedProxy uLedProxy = new ULedProxy();
        uLedProxy.binder = iBinder;
        return uLedProxy;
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
                parcel.enforceInterface("com.brirara.apiservice.aidl.led.ULed");
                // The int is passed through unchanged, and no range check is made at this layer.
                this.setLedMode(parcel.readInt());
                parcel2.writeNoException();
                return true;
            }
            case 1: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.led.ULed");
                this.setLedStatus(parcel.readInt());
                parcel2.writeNoException();
                return true;
            }
            // This is INTERFACE_TRANSACTION, which is answered with the descriptor alone.
            case 1598968902: {
                parcel2.writeString("com.brirara.apiservice.aidl.led.ULed");
                return true;
            }
        }
    }
}
}
