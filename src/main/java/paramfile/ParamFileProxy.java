/*
 * Sends the four calls of a remote parameter-file service across a binder and turns each reply
 * into a Java value. Every method follows one pattern: obtain a request and a reply parcel, write
 * the interface token and any arguments, transact synchronously with the method's own code,
 * rethrow a reported remote exception, read the result, then recycle both parcels. The binder
 * field is the only shared state and is read on every call.
 */
package paramfile;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.paramfile.UParamFile": each call writes the interface token and its arguments in the order
 * UParamFile.Stub reads them, and transacts with that call's code. binder must be set first.
 */
public final class ParamFileProxy implements ParamFile {
    /**
     * Endpoint every call transacts on; while it is null each call throws NullPointerException
     * inside the try, and finally still recycles both parcels.
     */
    public IBinder binder;

    @Override
    public IBinder asBinder() {
        return binder;
    }

    @Override
    public boolean isValid() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.paramfile.UParamFile");
            // Code 1 selects this call on the receiving side; flags 0 makes it a two-way call that
            // blocks until the reply parcel is filled.
            binder.transact(1, data, reply, 0);
            // The reply starts with an exception header, so this must come before readInt: it
            // rethrows an exception the service reported instead of reading it as the result.
            reply.readException();
            // The boolean arrives as an int; zero reads as false, any other value as true.
            return reply.readInt() != 0;
        } finally {
            // Recycling in finally returns both parcels to the pool even when transact or
            // readException throws.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isLoaded() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.paramfile.UParamFile");
            binder.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isWritable() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.paramfile.UParamFile");
            // A null string and a zero int follow the token, in that order, as the whole argument
            // list for code 3.
            data.writeString(null);
            data.writeInt(0);
            binder.transact(3, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public String getParam(String arg0) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.paramfile.UParamFile");
            // The caller's string goes first and a null string second; the receiving side reads
            // them in this order.
            data.writeString(arg0);
            data.writeString(null);
            binder.transact(4, data, reply, 0);
            reply.readException();
            // Yields null when the service wrote a null string.
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
