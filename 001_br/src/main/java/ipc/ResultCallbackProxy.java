package ipc;

import android.os.IBinder;

public final class ResultCallbackProxy implements ResultCallback {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }

}
