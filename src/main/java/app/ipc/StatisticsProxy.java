package app.ipc;
import android.os.Bundle;
import android.os.Parcel;

import android.os.IBinder;
import android.os.RemoteException;

import java.util.List;

/**
 * Only getStatistics sends a transaction; the list methods are not backed by the remote.
 */
public final class StatisticsProxy implements StatisticsService {

    public IBinder remote;

    @Override
    public final android.os.IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final ParcelableInfo getStatistics() throws RemoteException {
        android.os.Parcel paraIn = android.os.Parcel.obtain();
        android.os.Parcel paraOut = android.os.Parcel.obtain();
        ParcelableInfo statistics = null;
        try {
            // The token must match the descriptor the remote side checks before it reads any
            // arguments.
            paraIn.writeInterfaceToken("com.brirara.apiservice.aidl.systemstatistics.USystemStatistics");
            paraIn.writeInt(7);
            paraIn.writeInt(3);
            remote.transact(4, paraIn, paraOut, 0);
            // Rethrows any exception reported by the remote before the reply is read.
            paraOut.readException();
            // A nonzero marker int means a result follows; zero yields null.
            if (paraOut.readInt() != 0) {
                statistics = ParcelableInfo.CREATOR.createFromParcel(paraOut);
            } else {
                statistics = null;
            }
            return statistics;
        } finally {
            // Both parcels are recycled even when transact or readException throws.
            paraOut.recycle();
            paraIn.recycle();
        }
    }

    @Override
    public final List getDevices() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final List getRecords() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final List getSessions() {
        throw new UnsupportedOperationException();
    }

    // Calls the service side answers that this proxy did not send; codes and layouts as the
    // Stub reads them.

    @Override
    public List getStatisticsList() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.systemstatistics.USystemStatistics");
            remote.transact(1, data, reply, 0);
            reply.readException();
            return reply.createTypedArrayList(Bundle.CREATOR);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public List getStatisticsHistory() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.systemstatistics.USystemStatistics");
            remote.transact(2, data, reply, 0);
            reply.readException();
            return reply.createTypedArrayList(Bundle.CREATOR);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public List getStatisticsDetails() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.systemstatistics.USystemStatistics");
            remote.transact(3, data, reply, 0);
            reply.readException();
            return reply.createTypedArrayList(Bundle.CREATOR);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public ParcelableInfo getStatisticsInfo() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.systemstatistics.USystemStatistics");
            data.writeInt(0);
            data.writeInt(0);
            remote.transact(4, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0 ? ParcelableInfo.CREATOR.createFromParcel(reply) : null;
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
