package uapplication;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;

/**
 * Calls of the device service's "AppDataObserver" interface, as AppDataObserver.Stub serves them.
 */
public interface AppDataObserverInterface extends android.os.IInterface {

    void onAppData() throws RemoteException;
}
