package com.brirara.apiservice.aidl.icreader;
import android.os.Bundle;
import java.util.List;

import cardreader.UAT24CxxReaderProxy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder-side base for UAT24CxxReader: the nested checks run codes 1 to 5, which are getStatus,
 * getVersion, read, verify and getData, and any other code falls to Binder's default handling.
 */
public interface UAT24CxxReader extends IInterface {
    int getStatus() throws RemoteException;
    int getVersion() throws RemoteException;
    int read() throws RemoteException;
    int verify() throws RemoteException;
    int getData() throws RemoteException;

    abstract class Stub extends Binder implements UAT24CxxReader {
    public static UAT24CxxReader asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.brirara.apiservice.aidl.icreader.UAT24CxxReader");
        if (queryLocalInterface != null && queryLocalInterface instanceof UAT24CxxReader) {
            return (UAT24CxxReader) queryLocalInterface;
        }
        UAT24CxxReaderProxy proxy = new UAT24CxxReaderProxy();
        proxy.remote = iBinder;
        return proxy;
    }

    // Request arguments are read from the parcel and discarded.
    @Override // android.os.Binder
    public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // INTERFACE_TRANSACTION (1598968902) is answered with the descriptor and bypasses
        // enforceInterface.
        if (code != 1598968902) {
            if (code != 1) {
                if (code != 2) {
                    if (code != 3) {
                        if (code != 4) {
                            if (code != 5) {
                                return super.onTransact(code, parcel, reply, flags);
                            }
                            parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UAT24CxxReader");
                            parcel.readInt();
                            parcel.createByteArray();
                            int data = getData();
                            reply.writeNoException();
                            reply.writeInt(data);
                            // getData replies with the result, then 1, then a null byte array
                            // written as length -1.
                            reply.writeInt(1);
                            reply.writeByteArray(null);
                            return true;
                        }
                        parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UAT24CxxReader");
                        parcel.readInt();
                        parcel.createByteArray();
                        int verify = verify();
                        reply.writeNoException();
                        reply.writeInt(verify);
                        return true;
                    }
                    parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UAT24CxxReader");
                    parcel.readInt();
                    // Code 3 takes two ints and no byte array.
                    parcel.readInt();
                    int read = read();
                    reply.writeNoException();
                    reply.writeInt(read);
                    reply.writeInt(1);
                    reply.writeByteArray(null);
                    return true;
                }
                parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UAT24CxxReader");
                // Code 2 reads nothing after the interface token.
                int version = getVersion();
                reply.writeNoException();
                reply.writeInt(version);
                return true;
            }
            parcel.enforceInterface("com.brirara.apiservice.aidl.icreader.UAT24CxxReader");
            parcel.readInt();
            // Unlike the 16xx readers, status here replies with the result int alone.
            int status = getStatus();
            reply.writeNoException();
            reply.writeInt(status);
            return true;
        }
        reply.writeString("com.brirara.apiservice.aidl.icreader.UAT24CxxReader");
        return true;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }
}
}
