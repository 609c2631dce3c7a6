package com.brirara.apiservice.aidl.led;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.led.ULed": each call writes the interface token and its arguments in the order
 * ULed.Stub reads them, and transacts with that call's code. binder must be set first.
 */
public final class ULedProxy implements ULed {
    public IBinder binder;

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public void setLedStatus(int arg0) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.led.ULed");
            data.writeInt(arg0);
            binder.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void setLedMode(int arg0) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.led.ULed");
            data.writeInt(arg0);
            binder.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    // The card code names the two calls by what they do: code 1 lights an LED, code 2 puts it out.

    public void setLed(int led) throws RemoteException {
        setLedStatus(led);
    }

    // A card read is signalled by lighting that LED.
    public void signal(int led) throws RemoteException {
        setLed(led);
    }

    public void clearLed(int led) throws RemoteException {
        setLedMode(led);
    }

    public void turnOff(int led) throws RemoteException {
        setLedMode(led);
    }
}
