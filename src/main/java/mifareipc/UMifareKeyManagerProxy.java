/*
 * Sends the two key-data requests of a remote MIFARE key manager over Binder and turns each reply
 * into a MifareData or null. Each method obtains a request and a reply parcel, writes the token
 * and arguments, transacts with its own code, rethrows any exception the service reported, and
 * recycles both parcels.
 */
package mifareipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.mifare.UMifareKeyManager": each call writes the interface token and its arguments in the order
 * UMifareKeyManager.Stub reads them, and transacts with that call's code. remote must be set first.
 */
public final class UMifareKeyManagerProxy implements MifareKeyManagerInterface {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public MifareData createKeyDataWithInt() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UMifareKeyManager");
            // A null array goes into the parcel as length -1, so the service reads it back as
            // null.
            data.writeByteArray(null);
            data.writeInt(0);
            // Flags 0 make this a two-way call that blocks until the service writes its reply.
            remote.transact(1, data, reply, 0);
            reply.readException();
            // A nonzero int marks that a MifareData follows; zero means the service returned null.
            return reply.readInt() != 0 ? MifareData.CREATOR.createFromParcel(reply) : null;
        } finally {
            // Recycling in finally returns both parcels to the pool even when transact or
            // readException throws.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public MifareData createKeyData() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.mifare.UMifareKeyManager");
            data.writeByteArray(null);
            // Code 2 differs from createKeyDataWithInt only in sending no trailing int.
            remote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? MifareData.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
