/*
 * Sends each UDockPort call across a binder as one synchronous transaction. The request holds the
 * interface token followed by fixed argument values, and the codes run from 1 for open to 7 for
 * clearBuffer. Any exception the service wrote is rethrown, then the reply's int is returned. Only
 * the remote binder is shared between calls.
 */
package dock;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.brirara.apiservice.aidl.dock.serialport.UDockPort;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.dock.serialport.UDockPort": each call writes the interface token and its arguments in the order
 * UDockPort.Stub reads them, and transacts with that call's code. remote must be set first.
 */
public final class UDockPortProxy implements UDockPort {
    /**
     * asBinder hands back this field unchanged, including null before assignment.
     */
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    // Calls the service side answers that this proxy did not send; codes and layouts as the
    // Stub reads them.

    @Override
    public int open() throws RemoteException {
        // Both Parcels are recycled in finally, whether transact succeeds, throws RemoteException,
        // or readException rethrows a service error.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // Written first because the Stub enforces the token before reading the three ints that
            // follow.
            data.writeInterfaceToken("com.brirara.apiservice.aidl.dock.serialport.UDockPort");
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            // Flags 0 wait for the reply, and code 1 selects open on the service side.
            remote.transact(1, data, reply, 0);
            // Must come before readInt, because the reply starts with the exception header and the
            // status int follows it.
            reply.readException();
            // The int status is passed back unchanged; its meaning is set by the service.
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int close() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.dock.serialport.UDockPort");
            remote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int setup() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.dock.serialport.UDockPort");
            data.writeInt(0);
            data.writeInt(0);
            data.writeInt(0);
            remote.transact(3, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int write() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.dock.serialport.UDockPort");
            // A null byte array goes out as length -1 with no bytes, and one int follows it.
            data.writeByteArray(null);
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
    public int read() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.dock.serialport.UDockPort");
            data.writeInt(0);
            data.writeInt(0);
            remote.transact(5, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public boolean isOpen() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.dock.serialport.UDockPort");
            remote.transact(6, data, reply, 0);
            reply.readException();
            // isOpen is the only call here that turns the reply int into a boolean, with nonzero
            // meaning true.
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int clearBuffer() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.dock.serialport.UDockPort");
            // Only the token is sent, since code 7 carries no arguments.
            remote.transact(7, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
