/*
 * Holds the binder assigned to mRemote and returns it from asBinder; its three calls send no
 * transaction.
 */
package notification.sidechannel;

import android.os.IBinder;

public final class NotificationSideChannelProxy implements NotificationSideChannel {
    public IBinder mRemote;

    @Override
    public final IBinder asBinder() {
        return mRemote;
    }

    @Override
    public void cancelAll() {
    }

    @Override
    public void flush() {
    }

    @Override
    public void cancel() {
    }
}
