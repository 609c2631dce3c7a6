/*
 * Client-side binder proxy for the telephony service. Each IUTelephony method packs the interface
 * token plus any fixed arguments, sends a two-way transaction under its own code from 1 through
 * 12, and returns the int at the head of the reply. Every call blocks the calling thread until the
 * service answers. The proxy holds no state beyond the binder field, which must be assigned before
 * any call. RemoteException is rethrown as RuntimeException, and both parcels are recycled on
 * every exit path.
 */
package com.brirara.apiservice.aidl.system.telephony;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

import android.os.IBinder;

/**
 * Returns the binder that asInterface stored, which is null before that assignment.
 */
public final class UTelephonyProxy implements IUTelephony {
    /**
     * Remote endpoint that every call transacts on; a null value surfaces as NullPointerException
     * from transact, which the catch blocks do not wrap.
     */
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    // Calls the service side answers that this proxy did not send; codes and layouts as the
    // Stub reads them.

    @Override
    public int getIMEI() {
        // Parcels come from a shared pool and are returned in finally, so neither may be touched
        // after the method returns.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // Must equal the descriptor the service enforces, or the call is rejected before any
            // argument is read.
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.telephony.UTelephony");
            // Writes a constant 0 as the sole argument, so every getIMEI request is identical.
            data.writeInt(0);
            // Code 1 selects getIMEI in the service's dispatch, and flags 0 make the call two-way,
            // so transact waits for the reply.
            binder.transact(1, data, reply, 0);
            // Throws here if the service wrote an exception into the reply, before the int is
            // read.
            reply.readException();
            // Returns the service's int unchanged; no range or meaning is checked here.
            return reply.readInt();
        } catch (RemoteException e) {
            // Wrapping keeps the interface's methods free of checked exceptions, so callers see a
            // RuntimeException whose cause is the RemoteException, for example when the service
            // process has died.
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getSimState() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.telephony.UTelephony");
            data.writeInt(0);
            // Same layout as getIMEI; only the code differs.
            binder.transact(2, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getSignalLevel() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.telephony.UTelephony");
            data.writeInt(0);
            binder.transact(3, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getCallState() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.telephony.UTelephony");
            // Only the token is sent for code 4, and getNetworkType and getCurrentApn do likewise.
            binder.transact(4, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getNetworkType() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.telephony.UTelephony");
            binder.transact(5, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getDataState() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.telephony.UTelephony");
            data.writeInt(0);
            binder.transact(6, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int addApn() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.telephony.UTelephony");
            data.writeInt(0);
            binder.transact(7, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int updateApn() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.telephony.UTelephony");
            data.writeInt(0);
            binder.transact(8, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int queryApns() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.telephony.UTelephony");
            // writeString(null) and writeStringArray(null) each write a null marker, so the
            // service reads null for both values.
            data.writeString(null);
            data.writeStringArray(null);
            binder.transact(9, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int getCurrentApn() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.telephony.UTelephony");
            binder.transact(10, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int deleteApn() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.telephony.UTelephony");
            data.writeInt(0);
            binder.transact(11, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public int setDefaultApnListener() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.telephony.UTelephony");
            // A null binder is written, so the service's readStrongBinder returns null and no
            // listener object crosses.
            data.writeStrongBinder(null);
            // Code 12 is the highest code this proxy sends.
            binder.transact(12, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
