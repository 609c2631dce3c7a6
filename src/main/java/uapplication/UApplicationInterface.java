package uapplication;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;

/**
 * Calls of the device service's "UApplication" interface, as UApplication.Stub serves them.
 */
public interface UApplicationInterface extends android.os.IInterface {

    int getAppInfo() throws RemoteException;
    int getAppSizeInfo() throws RemoteException;
    int queryAppRecords() throws RemoteException;
    int getAppData() throws RemoteException;
}
