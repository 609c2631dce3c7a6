package fam;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;

/**
 * Calls of the device service's "UFam" interface, as UFam.Stub serves them.
 */
public interface RemoteService extends android.os.IInterface {
    int getVersion() throws RemoteException;
    int getCardCount() throws RemoteException;
    int getSlot() throws RemoteException;
    int getMode() throws RemoteException;
    int getStatus() throws RemoteException;
}
