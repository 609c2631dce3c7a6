package process;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;

/**
 * Calls of the device service's "UProcess" interface, as UProcess.Stub serves them.
 */
public interface IUProcess extends android.os.IInterface {
    int handleProcessList() throws RemoteException;
}
