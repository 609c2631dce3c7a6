package uapplication;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.system.application.AppDataObserver": each call writes the interface token and its arguments in the order
 * AppDataObserver.Stub reads them, and transacts with that call's code. binder must be set first.
 */
public final class AppDataObserverProxy implements AppDataObserverInterface {
    public IBinder binder;

    @Override
    public IBinder asBinder() {
        return binder;
    }

    // Calls the service side answers that this proxy did not send; codes and layouts as the
    // Stub reads them.

    @Override
    public void onAppData() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.application.AppDataObserver");
            data.writeString(null);
            data.writeInt(0);
            binder.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
