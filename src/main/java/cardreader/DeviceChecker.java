/*
 * Forwards each DeviceManager call over a binder to another process and turns the reply back into
 * a Java value. The request is filled and sent with a blocking transact, then the reply is read as
 * an exception header followed by the call's result, if any. The only state is remote, shared by
 * every call; nothing is cached, so calls can come in any order, and each blocks its caller until
 * the service answers.
 */
package cardreader;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;
import device.service.ParcelableResult;

/**
 * Client side of "com.brirara.apiservice.aidl.icreader.UICCpuReader": each call writes the interface token and its arguments in the order
 * UICCpuReader.Stub reads them, and transacts with that call's code. remote must be set first.
 */
public final class DeviceChecker implements DeviceManager {
    /**
     * The service's binder, handed out as is by asBinder; if it is null, every call throws
     * NullPointerException at transact after both parcels were obtained, and the finally block
     * still recycles them.
     */
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void start() throws RemoteException {
        // Both parcels come from Android's pool and go back through recycle in finally on every
        // path, so each result has to be read inside try.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UICCpuReader");
            // A null binder is written as a null reference, which the service reads back as null.
            data.writeStrongBinder(null);
            // Flags 0 make this a two-way call: transact blocks until the service has written its
            // reply, unlike FLAG_ONEWAY.
            remote.transact(1, data, reply, 0);
            // Must be the first read of every reply: it rethrows an exception the service wrote,
            // otherwise it consumes the header so the result follows.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void reset() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UICCpuReader");
            // Codes start at FIRST_CALL_TRANSACTION (1) and follow DeviceManager's declaration
            // order; a code that differs from the stub's runs a different remote method.
            remote.transact(2, data, reply, 0);
            reply.readException();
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
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UICCpuReader");
            remote.transact(3, data, reply, 0);
            reply.readException();
            // The boolean travels as an int, so any nonzero value, not just 1, reads as true; 0
            // reads as false.
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getSetting() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UICCpuReader");
            // Two int arguments, each 0; their order must match the stub's reads.
            data.writeInt(0);
            data.writeInt(0);
            remote.transact(4, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getCode() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UICCpuReader");
            remote.transact(5, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getStatus() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UICCpuReader");
            remote.transact(6, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public ParcelableResult getResult() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UICCpuReader");
            // writeByteArray(null) writes only the length -1, which the reading side turns back
            // into a null array.
            data.writeByteArray(null);
            remote.transact(7, data, reply, 0);
            reply.readException();
            // A nullable parcelable comes as a flag int: 0 means null and nothing follows, nonzero
            // means the object's fields follow and CREATOR rebuilds it from the reply's current
            // position.
            return reply.readInt() != 0 ? ParcelableResult.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getCount() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UICCpuReader");
            data.writeInt(0);
            data.writeByteArray(null);
            remote.transact(8, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getMode() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UICCpuReader");
            data.writeInt(0);
            remote.transact(9, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public ParcelableResult fetchResult() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UICCpuReader");
            data.writeByteArray(null);
            remote.transact(10, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? ParcelableResult.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int readTag() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.UICCpuReader");
            data.writeInt(0);
            data.writeByteArray(null);
            remote.transact(11, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
