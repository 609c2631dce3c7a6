package com.brirara.apiservice.aidl.icreader;
import android.os.Bundle;
import java.util.List;

import cardreader.UAT1604ReaderProxy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder-side base for UAT1604Reader: codes 1 to 9 run the abstract methods in switch order, and
 * any other code falls to Binder's default handling.
 */
public interface UAT1604Reader extends IInterface {
    int getStatus() throws RemoteException;
    int getVersion() throws RemoteException;
    int write() throws RemoteException;
    int erase() throws RemoteException;
    int getCount() throws RemoteException;
    int read() throws RemoteException;
    int verify() throws RemoteException;
    int getState() throws RemoteException;
    int getData() throws RemoteException;

    abstract class Stub extends Binder implements UAT1604Reader {
    public static UAT1604Reader asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // Same-process callers get the object itself and skip parceling; a remote binder is
        // wrapped in a proxy.
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.brirara.apiservice.aidl.icreader.UAT1604Reader");
        if (queryLocalInterface != null && queryLocalInterface instanceof UAT1604Reader) {
            return (UAT1604Reader) queryLocalInterface;
        }
        UAT1604ReaderProxy proxy = new UAT1604ReaderProxy();
        proxy.remote = iBinder;
        return proxy;
    }

    // Request arguments are read from the parcel and discarded.
    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // INTERFACE_TRANSACTION is checked before the switch and answered with the descriptor,
        // without enforceInterface.
        if (code != 1598968902) {
            switch (code) {
                case 1:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UAT1604Reader");
                    parcel.readInt();
                    int status = getStatus();
                    reply.writeNoException();
                    reply.writeInt(status);
                    // The reply after the result is the int 1, then a null byte array written as
                    // length -1; the proxy reads these in this order.
                    reply.writeInt(1);
                    reply.writeByteArray(null);
                    return true;
                case 2:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UAT1604Reader");
                    // Code 2 is the only code here with no arguments after the interface token.
                    int version = getVersion();
                    reply.writeNoException();
                    reply.writeInt(version);
                    return true;
                case 3:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UAT1604Reader");
                    parcel.readInt();
                    parcel.createByteArray();
                    int write = write();
                    reply.writeNoException();
                    reply.writeInt(write);
                    // Write replies with the result followed by the ints 1 and 0, so moving either
                    // shifts every later read on the proxy side.
                    reply.writeInt(1);
                    reply.writeInt(0);
                    return true;
                case 4:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UAT1604Reader");
                    parcel.readInt();
                    parcel.createByteArray();
                    int erase = erase();
                    reply.writeNoException();
                    reply.writeInt(erase);
                    return true;
                case 5:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UAT1604Reader");
                    parcel.readInt();
                    int count = getCount();
                    reply.writeNoException();
                    reply.writeInt(count);
                    // Same reply layout as write: result, then 1, then 0.
                    reply.writeInt(1);
                    reply.writeInt(0);
                    return true;
                case 6:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UAT1604Reader");
                    parcel.readInt();
                    // Code 6 takes two ints and no byte array, unlike codes 3, 4, 7 and 9.
                    parcel.readInt();
                    int read = read();
                    reply.writeNoException();
                    reply.writeInt(read);
                    reply.writeInt(1);
                    reply.writeByteArray(null);
                    return true;
                case 7:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UAT1604Reader");
                    parcel.readInt();
                    parcel.createByteArray();
                    int verify = verify();
                    reply.writeNoException();
                    reply.writeInt(verify);
                    return true;
                case 8:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UAT1604Reader");
                    parcel.readInt();
                    int state = getState();
                    reply.writeNoException();
                    reply.writeInt(state);
                    return true;
                case 9:
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UAT1604Reader");
                    parcel.readInt();
                    parcel.createByteArray();
                    int data = getData();
                    reply.writeNoException();
                    reply.writeInt(data);
                    reply.writeInt(1);
                    reply.writeByteArray(null);
                    return true;
                default:
                    return super.onTransact(code, parcel, reply, flags);
            }
        }
        reply.writeString("com.brirara.apiservice.aidl.icreader.UAT1604Reader");
        return true;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }
}
}
