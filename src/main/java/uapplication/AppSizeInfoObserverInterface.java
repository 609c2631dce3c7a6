package uapplication;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;

/**
 * Calls of the device service's "AppSizeInfoObserver" interface, as AppSizeInfoObserver.Stub serves them.
 */
public interface AppSizeInfoObserverInterface extends android.os.IInterface {

    void onAppSizeInfo() throws RemoteException;
}
