/*
 * Client side of ConnectionService over a remote IBinder. Each call takes two pooled Parcels,
 * writes the interface token and any fixed arguments into data, and makes a synchronous transact
 * under its own code. It then lets readException rethrow a failure the service recorded before any
 * result is read. The remote field must be set before the first call, since a null binder ends in
 * a NullPointerException. RemoteException is wrapped in a RuntimeException, so callers see
 * unchecked failures, and both parcels are recycled in finally on every path.
 */
package ipc;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

import android.os.IBinder;

public final class ConnectionServiceProxy implements ConnectionService {
    /**
     * Target of every transact and the value asBinder hands out; nothing in this class assigns it.
     */
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    // Calls the service side answers that this proxy did not send; codes and layouts as the
    // Stub reads them.

    @Override
    public int getVersion() {
        // Transaction 1 carries only the token, and the int read from the reply is the result.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.dock.ethernet.UDockEthernet");
            remote.transact(1, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Transaction 2 has the same shape as getVersion: token only, and the reply's int is returned.
     */
    @Override
    public int close() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.dock.ethernet.UDockEthernet");
            remote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Transaction 3 writes int 0 and then a null binder after the token. The receiving side reads
     * arguments in written order, so swapping them would misalign its reads. No reply value is
     * read.
     */
    @Override
    public void setEthernetInfo() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.dock.ethernet.UDockEthernet");
            data.writeInt(0);
            data.writeStrongBinder(null);
            remote.transact(3, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Transaction 4 sends one null binder after the token and reads nothing back but the exception
     * header.
     */
    @Override
    public void getEthernetInfo() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.dock.ethernet.UDockEthernet");
            data.writeStrongBinder(null);
            remote.transact(4, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Transaction 5 sends two null strings and returns the int from the reply.
     */
    @Override
    public int getStatus() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.dock.ethernet.UDockEthernet");
            data.writeString(null);
            data.writeString(null);
            remote.transact(5, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Transaction 6 carries a single null binder, like getEthernetInfo.
     */
    @Override
    public void reset() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.dock.ethernet.UDockEthernet");
            data.writeStrongBinder(null);
            remote.transact(6, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Transaction 7 writes a null string list before a null binder, and only the exception header
     * is read back.
     */
    @Override
    public void release() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.dock.ethernet.UDockEthernet");
            data.writeStringList(null);
            data.writeStrongBinder(null);
            remote.transact(7, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
