/*
 * Client side of the beeper binder interface: beep packs an interface token and an int into a
 * parcel and sends it through the binder in remote, which has to be set before any call.
 */
package app.aidl.beeper;

import android.os.IBinder;
import android.os.Parcel;

public final class BeeperServiceProxy implements BeeperService {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final void beep() {
        try {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken("com.brirara.apiservice.aidl.beeper.UBeeper");
                data.writeInt(500);
                // Flag 0 makes a blocking two-way call, so the reply is ready when it is read.
                remote.transact(1, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        } catch (Throwable thrown) {
            // Any failure, checked or not, leaves beep unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void stop() {
    }

    @Override
    public final void reset() {
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
