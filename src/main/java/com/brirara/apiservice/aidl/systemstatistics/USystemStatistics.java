package com.brirara.apiservice.aidl.systemstatistics;

import app.ipc.ParcelableInfo;
import app.ipc.StatisticsProxy;
import app.ipc.StatisticsService;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface USystemStatistics extends StatisticsService {
    abstract class Stub extends Binder implements StatisticsService {
    /**
     * Returns null for a null binder. A same-process StatisticsService is returned as is, and a
     * remote binder is wrapped in a StatisticsProxy.
     */
    public static StatisticsService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface iin = binder.queryLocalInterface("com.brirara.apiservice.aidl.systemstatistics.USystemStatistics");
        if (iin != null && iin instanceof StatisticsService) {
            return (StatisticsService) iin;
        }
        StatisticsProxy proxy = new StatisticsProxy();
        proxy.remote = binder;
        return proxy;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // Codes map as follows: 1 is the list, 2 the history, 3 the details and 4 the info.
        // Clients must send the same numbers.
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    if (code != 4) {
                        // 1598968902 is the interface descriptor transaction
                        if (code != 1598968902) {
                            return super.onTransact(code, data, reply, flags);
                        }
                        reply.writeString("com.brirara.apiservice.aidl.systemstatistics.USystemStatistics");
                        return true;
                    }
                    data.enforceInterface("com.brirara.apiservice.aidl.systemstatistics.USystemStatistics");
                    data.readInt();
                    data.readInt();
                    ParcelableInfo info = getStatisticsInfo();
                    reply.writeNoException();
                    // A presence flag precedes the object: 1 followed by the parcel, or 0 alone
                    // for null. Readers must check the flag before unparcelling.
                    if (info != null) {
                        reply.writeInt(1);
                        // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, because the object is a return
                        // value.
                        info.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                data.enforceInterface("com.brirara.apiservice.aidl.systemstatistics.USystemStatistics");
                List list = getStatisticsDetails();
                reply.writeNoException();
                // writeTypedList writes -1 for a null list, so the client reads null rather than
                // an empty list.
                reply.writeTypedList(list);
                return true;
            }
            data.enforceInterface("com.brirara.apiservice.aidl.systemstatistics.USystemStatistics");
            List list = getStatisticsHistory();
            reply.writeNoException();
            reply.writeTypedList(list);
            return true;
        }
        data.enforceInterface("com.brirara.apiservice.aidl.systemstatistics.USystemStatistics");
        List list = getStatisticsList();
        reply.writeNoException();
        reply.writeTypedList(list);
        return true;
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }
}
}
