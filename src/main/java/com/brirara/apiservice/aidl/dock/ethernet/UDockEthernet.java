package com.brirara.apiservice.aidl.dock.ethernet;

import ipc.NetworkConfig;
import ipc.ConnectionServiceProxy;
import ipc.ConnectionService;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stub for UDockEthernet with transactions 1 to 7. Parcel reads are positional and untyped, so
 * each case must read in the caller's exact write order.
 */
public interface UDockEthernet extends ConnectionService {
    abstract class Stub extends Binder implements ConnectionService {
    public Stub() {
        super();
    }

    public static ConnectionService asInterface(IBinder binder) {
        if(binder == null) {
            return null;
        }

        IInterface local = binder.queryLocalInterface("com.brirara.apiservice.aidl.dock.ethernet.UDockEthernet");
        if(local == null || !(local instanceof ConnectionService)) {
            ConnectionServiceProxy proxy = new ConnectionServiceProxy();
            proxy.remote = binder;
            return proxy;
        }

        return ((ConnectionService)local);
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flag) throws RemoteException {
        boolean handled;
        switch(code) {
            case 1: {
                data.enforceInterface("com.brirara.apiservice.aidl.dock.ethernet.UDockEthernet");
                int version = this.getVersion();
                reply.writeNoException();
                reply.writeInt(version);
                handled = true;
                return handled;
            }
            case 2: {
                data.enforceInterface("com.brirara.apiservice.aidl.dock.ethernet.UDockEthernet");
                // The int that close returns is written only after the no-exception header, which
                // the caller reads first.
                int closeResult = this.close();
                reply.writeNoException();
                reply.writeInt(closeResult);
                handled = true;
                return handled;
            }
            case 3: {
                data.enforceInterface("com.brirara.apiservice.aidl.dock.ethernet.UDockEthernet");
                // the config is read off the parcel but not passed on
                if(data.readInt() != 0) {
                    // A 0 marker means a null config, and a non-zero marker means the fields
                    // follow and must be consumed here.
                    NetworkConfig.CREATOR.createFromParcel(data);
                }
                // The listener binder sits after the config block, so this read lines up only once
                // the config is consumed.
                SetEthernetInfoListener.Stub.asInterface(data.readStrongBinder());
                this.setEthernetInfo();
                reply.writeNoException();
                handled = true;
                return handled;
            }
            case 4: {
                data.enforceInterface("com.brirara.apiservice.aidl.dock.ethernet.UDockEthernet");
                GetEthernetInfoListener.Stub.asInterface(data.readStrongBinder());
                this.getEthernetInfo();
                reply.writeNoException();
                handled = true;
                return handled;
            }
            case 5: {
                data.enforceInterface("com.brirara.apiservice.aidl.dock.ethernet.UDockEthernet");
                // Two strings are consumed in order, and getStatus receives neither.
                data.readString();
                data.readString();
                int status = this.getStatus();
                reply.writeNoException();
                reply.writeInt(status);
                handled = true;
                return handled;
            }
            case 6: {
                data.enforceInterface("com.brirara.apiservice.aidl.dock.ethernet.UDockEthernet");
                ApplyEthernetConfigListener.Stub.asInterface(data.readStrongBinder());
                this.reset();
                reply.writeNoException();
                handled = true;
                return handled;
            }
            case 7: {
                data.enforceInterface("com.brirara.apiservice.aidl.dock.ethernet.UDockEthernet");
                // A list written as null by the caller reads back as null here.
                data.createStringArrayList();
                // The listener is written after the string list, so it must be read second.
                GetEthernetConfigListener.Stub.asInterface(data.readStrongBinder());
                this.release();
                reply.writeNoException();
                handled = true;
                return handled;
            }
            // INTERFACE_TRANSACTION: reply with the interface descriptor
            case 1598968902: {
                reply.writeString("com.brirara.apiservice.aidl.dock.ethernet.UDockEthernet");
                handled = true;
                return handled;
            }
        }

        // Codes not listed go to Binder's default handling, which returns false for unknown codes.
        handled = super.onTransact(code, data, reply, flag);
        return handled;
    }
}
}
