package storageapi;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;

/**
 * Calls of the device service's "StorageEventListener" interface, as StorageEventListener.Stub serves them.
 */
public interface IStorageEventListener extends android.os.IInterface {

    void onStorageStateChanged() throws RemoteException;
    void onStorageEvent() throws RemoteException;
}
