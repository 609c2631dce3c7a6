package com.brirara.apiservice.aidl.system.ethernet;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import uethernet.UEthernetInterface;
import uethernet.UEthernetProxy;

/**
 * Server side of the Ethernet service for transactions 1 to 8. Every reply starts with the
 * exception header and an int from the matching getter, and most then append a parcelable.
 */
public interface UEthernet extends UEthernetInterface {
    abstract class Stub extends Binder implements UEthernetInterface {

    public static UEthernetInterface asInterface(final IBinder binder) {
        if (binder == null) {
            return null;
        }
        final IInterface queryLocalInterface = binder.queryLocalInterface("com.brirara.apiservice.aidl.system.ethernet.UEthernet");
        if (queryLocalInterface == null || !(queryLocalInterface instanceof UEthernetInterface)) {
            final UEthernetProxy holder = new UEthernetProxy();
            holder.binder = binder;
            return holder;
        }
        return (UEthernetInterface) queryLocalInterface;
    }

    @Override
    public final boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
        switch (code) {
            // Descriptor query, answered without checking the interface token.
            case 1598968902:
                reply.writeString("com.brirara.apiservice.aidl.system.ethernet.UEthernet");
                return true;
            case 1: {
                data.enforceInterface("com.brirara.apiservice.aidl.system.ethernet.UEthernet");
                data.readString();
                final int value = queryByName();
                reply.writeNoException();
                reply.writeInt(value);
                // The 1 marks a present parcelable for the caller, and the next int is its only
                // field here. Order and count must match what the caller's CREATOR reads, or every
                // later field is read out of place.
                reply.writeInt(1);
                reply.writeInt(0);

                return true;
            }
            case 2:
                data.enforceInterface("com.brirara.apiservice.aidl.system.ethernet.UEthernet");
                // Transaction 2 takes one int and returns only the status, with no parcelable
                // after it.
                data.readInt();
                final int status = getStatus();
                reply.writeNoException();
                reply.writeInt(status);
                return true;
            case 3: {
                data.enforceInterface("com.brirara.apiservice.aidl.system.ethernet.UEthernet");
                final int state = queryState();
                reply.writeNoException();
                reply.writeInt(state);
                reply.writeInt(1);
                reply.writeInt(0);
                return true;
            }
            case 4: {
                data.enforceInterface("com.brirara.apiservice.aidl.system.ethernet.UEthernet");
                final int level = getLevel();
                reply.writeNoException();
                reply.writeInt(level);
                reply.writeInt(1);
                // Same presence flag, followed by a single string field written as null.
                reply.writeString(null);
                return true;
            }
            case 5: {
                data.enforceInterface("com.brirara.apiservice.aidl.system.ethernet.UEthernet");
                final int count = getCount();
                reply.writeNoException();
                reply.writeInt(count);
                reply.writeInt(1);
                reply.writeInt(0);
                return true;
            }
            case 6: {
                data.enforceInterface("com.brirara.apiservice.aidl.system.ethernet.UEthernet");
                final int flagsv = getFlags();
                reply.writeNoException();
                reply.writeInt(flagsv);
                reply.writeInt(1);
                reply.writeInt(0);
                return true;
            }
            case 7: {
                data.enforceInterface("com.brirara.apiservice.aidl.system.ethernet.UEthernet");
                data.readString();
                final int mode = getMode();
                reply.writeNoException();
                reply.writeInt(mode);
                reply.writeInt(1);
                reply.writeString(null);
                return true;
            }
            case 8: {
                data.enforceInterface("com.brirara.apiservice.aidl.system.ethernet.UEthernet");
                final int index = getIndex();
                reply.writeNoException();
                reply.writeInt(index);
                // Presence flag, then six null strings and an int. This layout must match the
                // caller's reader field for field.
                reply.writeInt(1);
                reply.writeString(null);
                reply.writeString(null);
                reply.writeString(null);
                reply.writeString(null);
                reply.writeString(null);
                reply.writeString(null);
                reply.writeInt(0);
                return true;
            }
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}
}
