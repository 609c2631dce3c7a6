package felicareader;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;

/**
 * Calls of the device service's "CommandListener" interface, as CommandListener.Stub serves them.
 */
public interface FelicaCommandListener extends android.os.IInterface {
    void onSuccess() throws RemoteException;
    void onError() throws RemoteException;
}
