package dockipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;

/**
 * Calls of the device service's "PairResultListener" interface, as PairResultListener.Stub serves them.
 */
public interface StatusCallback extends android.os.IInterface {
    void onComplete() throws RemoteException;
    void onError() throws RemoteException;
}
