package storageapi;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;

/**
 * Calls of the device service's "UStorage" interface, as UStorage.Stub serves them.
 */
public interface IUStorage extends android.os.IInterface {
    int getTotalSpace() throws RemoteException;
    int getFreeSpace() throws RemoteException;
    int addStorageListener() throws RemoteException;
    void removeStorageListener() throws RemoteException;
    int getStorageVolumes() throws RemoteException;
    int getStorageStatus() throws RemoteException;
}
