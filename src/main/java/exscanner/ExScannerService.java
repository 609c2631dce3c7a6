package exscanner;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;

/**
 * Calls of the device service's "UExScanner" interface, as UExScanner.Stub serves them.
 */
public interface ExScannerService extends android.os.IInterface {
    void open() throws RemoteException;
    boolean isRunning() throws RemoteException;
    void reset() throws RemoteException;
}
