package uapplication;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

/**
 * Client side of "com.brirara.apiservice.aidl.system.application.AppSizeInfoObserver": each call writes the interface token and its arguments in the order
 * AppSizeInfoObserver.Stub reads them, and transacts with that call's code. binder must be set first.
 */
public final class AppSizeInfoObserverProxy implements AppSizeInfoObserverInterface {
    public IBinder binder;

    @Override
    public IBinder asBinder() {
        return binder;
    }

    // Calls the service side answers that this proxy did not send; codes and layouts as the
    // Stub reads them.

    @Override
    public void onAppSizeInfo() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.application.AppSizeInfoObserver");
            data.writeInt(0);
            data.writeInt(0);
            binder.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
