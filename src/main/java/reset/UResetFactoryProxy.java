package reset;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.brirara.apiservice.aidl.resetfactory.UResetFactory;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.resetfactory.UResetFactory": each call writes the interface token and its arguments in the order
 * UResetFactory.Stub reads them, and transacts with that call's code. remote must be set first.
 */
public final class UResetFactoryProxy implements UResetFactory {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public int factoryReset() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.resetfactory.UResetFactory");
            data.writeInt(0);
            data.writeStrongBinder(null);
            remote.transact(1, data, reply, 0);
            reply.readException();
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
