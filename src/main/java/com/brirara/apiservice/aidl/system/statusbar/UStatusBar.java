package com.brirara.apiservice.aidl.system.statusbar;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import statusbarapi.IUStatusBar;
import statusbarapi.UStatusBarProxy;

/**
 * Binder-side dispatcher for the status bar interface. Subclasses supply getStatusBarMode for code
 * 1 and getStatusBarFlags for code 2.
 */
public interface UStatusBar extends IUStatusBar {
    abstract class Stub extends Binder implements IUStatusBar {
    /**
     * Returns the local object when the binder lives in this process and implements IUStatusBar.
     * Otherwise it wraps the binder in a proxy. A null binder gives null.
     */
    public static IUStatusBar asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface queryLocalInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.system.statusbar.UStatusBar");
        if (queryLocalInterface == null || !(queryLocalInterface instanceof IUStatusBar)) {
            UStatusBarProxy proxy = new UStatusBarProxy();
            proxy.remote = binder;
            return proxy;
        }
        return (IUStatusBar) queryLocalInterface;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    /**
     * Codes 1 and 2 are the wire contract with callers, so renumbering them breaks existing
     * clients.
     */
    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i != 2) {
            if (i != 1) {
                if (i != 1598968902) {
                    return super.onTransact(i, parcel, parcel2, i2);
                }
                parcel2.writeString("com.brirara.apiservice.aidl.system.statusbar.UStatusBar");
            } else {
                parcel.enforceInterface("com.brirara.apiservice.aidl.system.statusbar.UStatusBar");
                int statusBarMode = getStatusBarMode();
                // The exception header must come before the result, because the caller reads it
                // first.
                parcel2.writeNoException();
                parcel2.writeInt(statusBarMode);
                // After the header, the reply is three ints in this order: mode, 1, 0.
                parcel2.writeInt(1);
                parcel2.writeInt(0);
            }
        } else {
            parcel.enforceInterface("com.brirara.apiservice.aidl.system.statusbar.UStatusBar");
            // Consumes the int the caller sends; its value is not passed to getStatusBarFlags.
            parcel.readInt();
            int statusBarFlags = getStatusBarFlags();
            parcel2.writeNoException();
            parcel2.writeInt(statusBarFlags);
        }
        return true;
    }
}
}
