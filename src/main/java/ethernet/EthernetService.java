/*
 * Declares the calls an app can make on the device service's Ethernet interface, each returning a
 * flag, an int code or a Bundle from the service, and every call throws RemoteException when the
 * binder call fails.
 */
package ethernet;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;

/**
 * Calls of the device service's "UEthernet" interface, as UEthernet.Stub serves them.
 */
public interface EthernetService extends android.os.IInterface {
    boolean isEnabled() throws RemoteException;
    boolean close() throws RemoteException;
    Bundle getConfig() throws RemoteException;
    Bundle getStatus() throws RemoteException;
    boolean applyConfig(Bundle config) throws RemoteException;
    int getErrorCode() throws RemoteException;
    boolean isReady() throws RemoteException;
    boolean isLinkUp() throws RemoteException;
    boolean checkAddress(String address) throws RemoteException;
}
