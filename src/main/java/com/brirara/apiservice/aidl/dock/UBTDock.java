package com.brirara.apiservice.aidl.dock;

import app.dock.RemoteServiceProxy;
import app.dock.RemoteService;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stub for the UBTDock descriptor. Code 1 returns three ints and code 2 returns a binder token.
 */
public interface UBTDock extends RemoteService {
    abstract class Stub extends Binder implements RemoteService {
    public Stub() {
        super();
    }

    public static RemoteService asInterface(IBinder binder) {
        if(binder == null) {
            return null;
        }

        IInterface local = binder.queryLocalInterface("com.brirara.apiservice.aidl.dock.UBTDock");
        if(local == null || !(local instanceof RemoteService)) {
            RemoteServiceProxy proxy = new RemoteServiceProxy();
            proxy.remote = binder;
            return proxy;
        }

        return ((RemoteService)local);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
        boolean handled;
        // Code 1 is handled after the switch. Any code other than 1, 2 or the interface query goes
        // to Binder.
        if(code != 1) {
            switch(code) {
                // INTERFACE_TRANSACTION: reply with the interface descriptor
                case 1598968902: {
                    reply.writeString("com.brirara.apiservice.aidl.dock.UBTDock");
                    handled = true;
                    return handled;
                }
                case 2: {
                    data.enforceInterface("com.brirara.apiservice.aidl.dock.UBTDock");
                    // The string argument is consumed but not handed to getToken.
                    data.readString();
                    IBinder token = this.getToken();
                    reply.writeNoException();
                    // If getToken returns null, a null entry is written, and it reads back as null
                    // on the caller's side.
                    reply.writeStrongBinder(token);
                    handled = true;
                    return handled;
                }
                default: {
                    handled = super.onTransact(code, data, reply, flag);
                    return handled;
                }
            }
        }

        data.enforceInterface("com.brirara.apiservice.aidl.dock.UBTDock");
        int resultCode = this.getCode();
        reply.writeNoException();
        // The reply layout is fixed as result code, then 1, then 0, and the caller must read the
        // three ints in this order.
        reply.writeInt(resultCode);
        reply.writeInt(1);
        reply.writeInt(0);
        handled = true;
        return handled;
    }
}
}
