package ipc;

import android.os.IBinder;

public final class ProgressCallbackProxy implements ProgressCallback {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }

}
