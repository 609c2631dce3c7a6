package com.brirara.apiservice.aidl.dock;

import app.dock.RemoteControllerProxy;
import app.dock.RemoteController;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stub for the UWifiDock descriptor with transactions 1 to 8. Each case checks the descriptor,
 * consumes the arguments the caller wrote, and writes the no-exception header before any result.
 */
public interface UWifiDock extends RemoteController {
    abstract class Stub extends Binder implements RemoteController {
    public Stub() {
        super();
    }

    public static RemoteController asInterface(IBinder binder) {
        if(binder == null) {
            return null;
        }

        IInterface local = binder.queryLocalInterface("com.brirara.apiservice.aidl.dock.UWifiDock");
        if(local == null || !(local instanceof RemoteController)) {
            RemoteControllerProxy proxy = new RemoteControllerProxy();
            proxy.remote = binder;
            return proxy;
        }

        return ((RemoteController)local);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
        // Starts true so every listed case can return it directly. Only the fall-through to Binder
        // can change it.
        boolean handled = true;
        switch(code) {
            case 1: {
                data.enforceInterface("com.brirara.apiservice.aidl.dock.UWifiDock");
                int resultCode = this.getCode();
                reply.writeNoException();
                // This is the same three-int layout as UBTDock code 1: result code, then 1, then
                // 0. Callers must read all three in this order.
                reply.writeInt(resultCode);
                reply.writeInt(1);
                reply.writeInt(0);
                return handled;
            }
            case 2: {
                data.enforceInterface("com.brirara.apiservice.aidl.dock.UWifiDock");
                // The string argument is consumed so the parcel is fully read, but getPosition
                // receives no argument.
                data.readString();
                int position = this.getPosition();
                reply.writeNoException();
                reply.writeInt(position);
                return handled;
            }
            case 3: {
                data.enforceInterface("com.brirara.apiservice.aidl.dock.UWifiDock");
                int flags = this.getFlags();
                reply.writeNoException();
                reply.writeInt(flags);
                return handled;
            }
            case 4: {
                data.enforceInterface("com.brirara.apiservice.aidl.dock.UWifiDock");
                // The listener binder is read off the parcel but not passed on to reset.
                PairResultListener.Stub.asInterface(data.readStrongBinder());
                this.reset();
                reply.writeNoException();
                return handled;
            }
            case 5: {
                data.enforceInterface("com.brirara.apiservice.aidl.dock.UWifiDock");
                data.readString();
                IBinder token = this.getToken();
                reply.writeNoException();
                reply.writeStrongBinder(token);
                return handled;
            }
            case 6: {
                data.enforceInterface("com.brirara.apiservice.aidl.dock.UWifiDock");
                data.readString();
                // If getHandle returns null, a null entry is written, and it reads back as null
                // for the caller.
                IBinder handle = this.getHandle();
                reply.writeNoException();
                reply.writeStrongBinder(handle);
                return handled;
            }
            case 7: {
                data.enforceInterface("com.brirara.apiservice.aidl.dock.UWifiDock");
                // The int argument is consumed only, because getLength takes no parameter.
                data.readInt();
                int length = this.getLength();
                reply.writeNoException();
                reply.writeInt(length);
                return handled;
            }
            case 8: {
                data.enforceInterface("com.brirara.apiservice.aidl.dock.UWifiDock");
                // As with code 4, the listener is read off the parcel but close receives nothing.
                GetDmzStateListener.Stub.asInterface(data.readStrongBinder());
                this.close();
                reply.writeNoException();
                return handled;
            }
            // INTERFACE_TRANSACTION: reply with the interface descriptor
            case 1598968902: {
                reply.writeString("com.brirara.apiservice.aidl.dock.UWifiDock");
                return handled;
            }
        }

        handled = super.onTransact(code, data, reply, flag);
        return handled;
    }
}
}
