package datapersist;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;

/**
 * Calls of the device service's "UDataPersist" interface, as UDataPersist.Stub serves them.
 */
public interface IUDataPersist extends android.os.IInterface {
    int putValue() throws RemoteException;
    int getValue() throws RemoteException;
}
