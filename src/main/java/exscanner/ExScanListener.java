package exscanner;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;

/**
 * Calls of the device service's "OnExScanListener" interface, as OnExScanListener.Stub serves them.
 */
public interface ExScanListener extends android.os.IInterface {
    void onSuccess() throws RemoteException;
    void onError() throws RemoteException;
}
