package com.brirara.apiservice.aidl.felicareader;

import felicareader.FelicaCommandListenerProxy;
import felicareader.FelicaCommandListener;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server-side stub for FeliCa command callbacks. Each call replies with only the exception header.
 */
public interface CommandListener extends FelicaCommandListener {
    abstract class Stub extends Binder implements FelicaCommandListener
{
    /**
     * Cast an IBinder object into an com.brirara.apiservice.aidl.felicareader.CommandListener interface,
     * generating a proxy if needed.
     */
    public static FelicaCommandListener asInterface (final IBinder obj) {
        if (obj == null) {
            return null;
        }
        final IInterface localInterface = obj.queryLocalInterface("com.brirara.apiservice.aidl.felicareader.CommandListener");
        if (localInterface != null && localInterface instanceof FelicaCommandListener) {
            return (FelicaCommandListener)localInterface;
        }
        final FelicaCommandListenerProxy proxy = new FelicaCommandListenerProxy();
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
                parcel2.writeString("com.brirara.apiservice.aidl.felicareader.CommandListener");
                return true;
            }
            case 1: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.felicareader.CommandListener");
                // Reads a length-prefixed byte array. A length of -1 on the wire gives null.
                parcel.createByteArray();
                this.onSuccess();
                parcel2.writeNoException();
                return true;
            }
            case 2: {
                parcel.enforceInterface("com.brirara.apiservice.aidl.felicareader.CommandListener");
                // Consumes the int argument sent with the error callback.
                parcel.readInt();
                this.onError();
                parcel2.writeNoException();
                return true;
            }
        }
    }
}
}
