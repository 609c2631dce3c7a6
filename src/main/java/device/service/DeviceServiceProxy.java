/*
 * Client side of the device manager binder interface. Each method obtains a request and a reply
 * Parcel, writes the interface token and any arguments, and sends a numbered transaction through
 * the held IBinder. It then rethrows any remote exception via readException and unmarshals the
 * reply. Both parcels are recycled in finally blocks. The binder field must be set before any
 * call, since no method checks it.
 */
package device.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import pinpad.DeviceParams;

import java.util.ArrayList;
import java.util.List;

public final class DeviceServiceProxy implements DeviceService {

    /**
     * The remote object that every transaction goes through; asBinder also returns it.
     */
    public IBinder binder;

    @Override
    public final Bundle execute(List list) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        Object result = null;
        try {
            // The remote side checks this token against its own descriptor before it reads the
            // arguments.
            data.writeInterfaceToken("com.brirara.apiservice.aidl.device.UDeviceManager");
            data.writeStringList(list);
            // Code 4 tells the remote side which operation this is. Flags 0 makes a two-way call
            // that blocks until the reply arrives.
            binder.transact(4, data, reply, 0);
            reply.readException();
            // A leading int marks presence: 0 means the remote returned null, so result stays
            // null; otherwise a Bundle follows.
            if (reply.readInt() != 0) {
                result = Bundle.CREATOR.createFromParcel(reply);
            }
        } finally {
            reply.recycle();
            data.recycle();
        }

        return (Bundle) result;
    }

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    @Override
    public final ArrayList listDevices() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.device.UDeviceManager");
            binder.transact(6, data, reply, 0);
            reply.readException();
            // Reads a length-prefixed list of DeviceParams; a null list written by the remote
            // comes back as null.
            return reply.createTypedArrayList(DeviceParams.CREATOR);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final DeviceManagerInfo getDeviceInfo() throws RemoteException {
        // The outer catch sends any failure, RemoteException included, through sneakyThrow, which
        // rethrows that same throwable.
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brirara.apiservice.aidl.device.UDeviceManager");
                binder.transact(1, data, reply, 0);
                reply.readException();
                if (reply.readInt() != 0) {
                    return DeviceManagerInfo.CREATOR.createFromParcel(reply);
                }
            }  finally {
                reply.recycle();
                data.recycle();
            }

            // Reached only when the presence marker was 0.
            return null;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public final void reboot() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.device.UDeviceManager");
            binder.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final ParcelableResult getSession() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.device.UDeviceManager");
            // The request carries a fixed int 0 followed by a null byte array, in the order the
            // remote side reads them.
            data.writeInt(0);
            data.writeByteArray(null);
            binder.transact(5, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? ParcelableResult.CREATOR.createFromParcel(reply) : null;
        } catch (RemoteException e) {
            throw sneakyThrow(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final boolean isReady() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.device.UDeviceManager");
            // The single argument is a null string.
            data.writeString(null);
            binder.transact(3, data, reply, 0);
            reply.readException();
            // Any non-zero reply int means ready.
            return reply.readInt() != 0;
        } catch (RemoteException e) {
            throw sneakyThrow(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void shutdown() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.device.UDeviceManager");
            binder.transact(7, data, reply, 0);
            reply.readException();
        } catch (RemoteException e) {
            throw sneakyThrow(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
