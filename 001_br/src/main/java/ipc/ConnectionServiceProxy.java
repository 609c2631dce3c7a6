package ipc;

import android.os.IBinder;

public final class ConnectionServiceProxy implements ConnectionService {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }

}
