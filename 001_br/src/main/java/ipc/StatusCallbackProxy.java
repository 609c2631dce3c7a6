package ipc;

import android.os.IBinder;

public final class StatusCallbackProxy implements StatusCallback {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }

}
