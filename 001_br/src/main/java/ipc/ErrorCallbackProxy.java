package ipc;

import android.os.IBinder;

public final class ErrorCallbackProxy implements ErrorCallback {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }

}
