package cardreader;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import com.brirara.apiservice.aidl.icreader.GcCalculator;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.icreader.GcCalculator": each call writes the interface token and its arguments in the order
 * GcCalculator.Stub reads them, and transacts with that call's code. remote must be set first.
 */
public final class GcCalculatorProxy implements GcCalculator {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return remote;
    }

    @Override
    public byte[] calculate() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.icreader.GcCalculator");
            data.writeByteArray(null);
            data.writeByteArray(null);
            remote.transact(1, data, reply, 0);
            reply.readException();
            return reply.createByteArray();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
