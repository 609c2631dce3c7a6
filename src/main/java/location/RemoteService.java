package location;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;

/**
 * Calls of the device service's "ULocation" interface, as ULocation.Stub serves them.
 */
public interface RemoteService extends android.os.IInterface {
    int getVersion() throws RemoteException;
    int getStatus() throws RemoteException;
}
