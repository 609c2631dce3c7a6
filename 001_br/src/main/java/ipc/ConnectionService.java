package ipc;

import android.os.IInterface;

public interface ConnectionService extends IInterface {

    void onConnected();

    void onDisconnected();

    int getVersion();

    int getStatus();

    int close();

    void reset();

    void release();
}
