/*
 * Binder interface whose nine calls DigledProxy implements, sending them with transaction codes 1
 * to 9 in the order declared here.
 */
package digled;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;

/**
 * Calls of the device service's "UDigled" interface, as UDigled.Stub serves them.
 */
public interface Digled extends android.os.IInterface {
    /**
     * Every call may throw RemoteException when the binder transaction fails or the service
     * reports an exception.
     */
    boolean isEnabled() throws RemoteException;
    boolean display() throws RemoteException;
    boolean showNumbers() throws RemoteException;
    int getDigitCount() throws RemoteException;
    int getMode() throws RemoteException;
    int[] getSegments() throws RemoteException;
    int getBrightness() throws RemoteException;
    int getCursor() throws RemoteException;
    boolean setBlink() throws RemoteException;
}
