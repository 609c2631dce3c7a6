/*
 * Sends the eight UEthernet calls over a binder and returns the int each reply carries. Every
 * method obtains two pooled parcels, writes the interface token and at most one argument, and
 * transacts with a code equal to its declaration position. It then checks the reply for a remote
 * exception and recycles both parcels in finally.
 */
package uethernet;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.system.ethernet.UEthernet": each call writes the interface token and its arguments in the order
 * UEthernet.Stub reads them, and transacts with that call's code. binder must be set first.
 */
public final class UEthernetProxy implements UEthernetInterface {
    /**
     * This must be assigned before any call, because the proxy never sets it itself.
     */
    public IBinder binder;

    @Override
    public IBinder asBinder() {
        // Lets the framework tell which remote object this proxy talks to.
        return binder;
    }

    @Override
    public int queryByName() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.ethernet.UEthernet");
            // Sends a null string as the only argument, under code 1.
            data.writeString(null);
            binder.transact(1, data, reply, 0);
            // readException must come first: the exception status sits ahead of the result, so
            // reading the int first would take the status word instead.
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
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.ethernet.UEthernet");
            // Sends the int 0 as the only argument, under code 2.
            data.writeInt(0);
            binder.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int queryState() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // Codes 3 to 6 and code 8 send only the token, with no arguments.
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.ethernet.UEthernet");
            binder.transact(3, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getLevel() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.ethernet.UEthernet");
            binder.transact(4, data, reply, 0);
            reply.readException();
            return reply.readInt();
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
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.ethernet.UEthernet");
            // Blocks until the service answers, because flags 0 ask for a reply.
            binder.transact(5, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getFlags() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.ethernet.UEthernet");
            binder.transact(6, data, reply, 0);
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
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.ethernet.UEthernet");
            // Like queryByName, this sends a null string, but under code 7, so the two requests
            // differ only by code.
            data.writeString(null);
            binder.transact(7, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getIndex() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.ethernet.UEthernet");
            // Code 8, the last, matches getIndex's place as the eighth method declared.
            binder.transact(8, data, reply, 0);
            reply.readException();
            // The int is returned only after readException has passed, so a remote failure
            // surfaces as an exception and never as an int.
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
