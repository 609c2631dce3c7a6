/*
 * Each call follows one pattern: obtain a request and a reply parcel, write the interface
 * descriptor and the call's constant argument values, make a blocking transact with the call's
 * code (1 to 8 in declaration order), rethrow any exception the service wrote, and recycle both
 * parcels. Only exchangeBytes reads a result.
 */
package magreaderipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.magreader.industry.UIndustryMagReader": each call writes the interface token and its arguments in the order
 * UIndustryMagReader.Stub reads them, and transacts with that call's code. remote must be set first.
 */
public final class UIndustryMagReaderProxy implements IndustryMagReaderInterface {
    /**
     * The service binder, set by whoever creates the proxy; while it is null each call fails at
     * transact with a NullPointerException, and the parcels are still recycled in finally.
     */
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public void submitFirstInt() throws RemoteException {
        // Parcels come from a shared pool; each one obtained here goes back through recycle in
        // finally, on success or failure, and must not be used afterwards.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The descriptor must equal the one the Stub checks; on a mismatch the service reads
            // no arguments and the failure comes back through readException.
            data.writeInterfaceToken("com.brirara.apiservice.aidl.magreader.industry.UIndustryMagReader");
            data.writeInt(0);
            // Flags 0 make the call two-way and blocking: transact returns only after the service
            // has filled reply.
            remote.transact(1, data, reply, 0);
            // Rethrows an exception the service wrote into reply; without this step a failure
            // inside the service would go unnoticed here.
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void submitSecondInt() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.magreader.industry.UIndustryMagReader");
            data.writeInt(0);
            remote.transact(2, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void submitThirdInt() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.magreader.industry.UIndustryMagReader");
            data.writeInt(0);
            remote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void attachSwipeListener() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.magreader.industry.UIndustryMagReader");
            data.writeInt(0);
            // After the int comes a null binder slot, so the stub reads no listener object on this
            // call.
            data.writeStrongBinder(null);
            remote.transact(4, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void submitNoArgs() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.magreader.industry.UIndustryMagReader");
            // Only the token is written: code 5 carries no arguments.
            remote.transact(5, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void submitFourthInt() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.magreader.industry.UIndustryMagReader");
            data.writeInt(0);
            remote.transact(6, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public void submitFifthInt() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.magreader.industry.UIndustryMagReader");
            data.writeInt(0);
            remote.transact(7, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int exchangeBytes() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.magreader.industry.UIndustryMagReader");
            data.writeInt(0);
            // A null array is written as length -1 with no elements, and the stub reads it back as
            // null.
            data.writeByteArray(null);
            remote.transact(8, data, reply, 0);
            reply.readException();
            // The reply starts with the exception header, so the int result can be read only after
            // readException.
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
