package com.brirara.apiservice.aidl.icreader;
import android.os.Bundle;
import java.util.List;

import cardreader.GcCalculatorProxy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder-side base for GcCalculator: code 1 runs calculate() and returns its byte array, and any
 * other code goes to Binder's default handling.
 */
public interface GcCalculator extends IInterface {
    byte[] calculate() throws RemoteException;

    abstract class Stub extends Binder implements GcCalculator {
    public static GcCalculator asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // A binder from this process hands back the local object, so calls skip parceling;
        // otherwise a proxy wraps the remote binder.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.brirara.apiservice.aidl.icreader.GcCalculator");
        if (queryLocalInterface != null && queryLocalInterface instanceof GcCalculator) {
            return (GcCalculator) queryLocalInterface;
        }
        GcCalculatorProxy proxy = new GcCalculatorProxy();
        proxy.remote = iBinder;
        return proxy;
    }

    // Request arguments are read from the parcel and discarded.
    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        if (code != 1) {
            // 1598968902 is IBinder.INTERFACE_TRANSACTION, answered with the descriptor so callers
            // can check which interface this binder serves.
            if (code != 1598968902) {
                return super.onTransact(code, parcel, reply, flags);
            }
            reply.writeString("com.brirara.apiservice.aidl.icreader.GcCalculator");
            return true;
        }
        parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.GcCalculator");
        parcel.createByteArray();
        parcel.createByteArray();
        byte[] calculate = calculate();
        reply.writeNoException();
        reply.writeByteArray(calculate);
        return true;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }
}
}
