package app.ipc;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

import android.os.IBinder;

/**
 * asBinder returns null until remote is assigned.
 */
public final class ServiceProxy implements ServiceInterface {

    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public ServiceProxy() {
    }

    // The version is the value the service's only call (code 1) answers.
    @Override
    public int getVersion() {
        return getPropertyValue();
    }

    // Calls the service side answers that this proxy did not send; codes and layouts as the
    // Stub reads them.

    @Override
    public int getPropertyValue() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.systemproperty.USystemProperty");
            data.writeString(null);
            data.writeString(null);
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
}
