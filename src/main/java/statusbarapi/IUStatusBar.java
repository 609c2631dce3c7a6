package statusbarapi;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;

/**
 * Calls of the device service's "UStatusBar" interface, as UStatusBar.Stub serves them.
 */
public interface IUStatusBar extends android.os.IInterface {

    int getStatusBarMode() throws RemoteException;
    int getStatusBarFlags() throws RemoteException;
}
