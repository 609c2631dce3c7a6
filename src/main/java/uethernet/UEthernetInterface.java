/*
 * Declares the eight UEthernet calls; each returns an int from the service and throws
 * RemoteException when the binder transaction fails.
 */
package uethernet;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;

/**
 * Calls of the device service's "UEthernet" interface, as UEthernet.Stub serves them.
 */
public interface UEthernetInterface extends android.os.IInterface {
    /**
     * The proxy numbers these calls from 1 here to 8 at getIndex.
     */
    int queryByName() throws RemoteException;
    int getStatus() throws RemoteException;
    int queryState() throws RemoteException;
    int getLevel() throws RemoteException;
    int getCount() throws RemoteException;
    int getFlags() throws RemoteException;
    int getMode() throws RemoteException;
    int getIndex() throws RemoteException;
}
