/*
 * Client-side proxy for ServiceInterface over an IBinder held in a public field. isEnabled and
 * getState answer 0 locally without any call, and only getStatus sends a transaction.
 */
package app.usb;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.List;

import android.os.IBinder;

public final class BinderProxy implements ServiceInterface {
    /**
     * Must be set before getStatus runs; a null here makes transact throw NullPointerException,
     * after which the finally still recycles both parcels.
     */
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    @Override
    public int isEnabled() {

        return 0;
    }

    @Override
    public int getState() {

        return 0;
    }

    // Calls the service side answers that this proxy did not send; codes and layouts as the
    // Stub reads them.

    @Override
    public int getStatus() {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The interface token comes first, then a single int argument of 0.
            data.writeInterfaceToken("com.brirara.apiservice.aidl.system.usb.UUsb");
            data.writeInt(0);
            // Transaction code 1 with flags 0 is a blocking call that returns once the remote side
            // has filled reply.
            binder.transact(1, data, reply, 0);
            // Rethrows an exception the remote side wrote into reply before the int result is
            // read.
            reply.readException();
            return reply.readInt();
        } catch (RemoteException e) {
            // A RemoteException, such as a dead binder, becomes an unchecked RuntimeException, so
            // the declared RemoteException never reaches callers.
            throw new RuntimeException(e);
        } finally {
            // Both parcels go back to the pool on every path, including exceptions.
            reply.recycle();
            data.recycle();
        }
    }
}
