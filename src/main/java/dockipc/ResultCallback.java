package dockipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;

/**
 * Calls of the device service's "GetDmzStateListener" interface, as GetDmzStateListener.Stub serves them.
 */
public interface ResultCallback extends android.os.IInterface {
    void onSuccess() throws RemoteException;
    void onError() throws RemoteException;
}
