/*
 * Sends each EthernetService call across a binder as one synchronous transaction, using codes 1 to
 * 9. The request carries the interface token and any argument, and the reply is checked for a
 * service exception before it is decoded. Results come back as ints turned into booleans, a raw
 * int error code, or Bundles that are present only when a leading flag is nonzero. Each call uses
 * its own pair of pooled Parcels, and the remote binder is the only shared state.
 */
package ethernet;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.ethernet.UEthernet": each call writes the interface token and its arguments in the order
 * UEthernet.Stub reads them, and transacts with that call's code. remote must be set first.
 */
public final class EthernetProxy implements EthernetService {
    /**
     * asBinder returns this field as is, so it is null until a binder is assigned.
     */
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public boolean isEnabled() throws RemoteException {
        // These Parcels come from the pool and are recycled in finally, so a thrown
        // RemoteException does not leak them.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The Stub enforces this token before it does anything else, so it must be the first
            // thing written.
            data.writeInterfaceToken("com.brirara.apiservice.aidl.ethernet.UEthernet");
            // Flags 0 block the caller until the reply arrives.
            remote.transact(1, data, reply, 0);
            // Rethrows an exception the service reported; the result is read only after this
            // header.
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean close() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.ethernet.UEthernet");
            remote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public Bundle getConfig() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.ethernet.UEthernet");
            remote.transact(3, data, reply, 0);
            reply.readException();
            // The service writes a flag before the Bundle. A flag of 0 means no Bundle and gives
            // null; a nonzero flag means a Bundle follows, and it is built with Bundle.CREATOR.
            return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public Bundle getStatus() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.ethernet.UEthernet");
            remote.transact(4, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? Bundle.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean applyConfig(Bundle config) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.ethernet.UEthernet");
            // The request uses the same flag layout in the other direction: 1 followed by the
            // Bundle's contents, or 0 alone for a null config.
            if (config != null) {
                data.writeInt(1);
                config.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            remote.transact(5, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getErrorCode() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.ethernet.UEthernet");
            remote.transact(6, data, reply, 0);
            reply.readException();
            // The error code is returned unchanged, with no mapping on this side.
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isReady() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.ethernet.UEthernet");
            remote.transact(7, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isLinkUp() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.ethernet.UEthernet");
            remote.transact(8, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean checkAddress(String address) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.ethernet.UEthernet");
            // A null address is written as length -1 and reaches the service as null.
            data.writeString(address);
            remote.transact(9, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
