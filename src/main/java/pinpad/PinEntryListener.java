package pinpad;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;

/**
 * Calls of the device service's "OnPinEntryListener" interface, as OnPinEntryListener.Stub serves them.
 */
public interface PinEntryListener extends android.os.IInterface {
    void onInput(int len, int key) throws RemoteException;
    void onConfirm(byte[] arg0, boolean arg1) throws RemoteException;
    void onCancel() throws RemoteException;
    void onError(int arg0) throws RemoteException;
}
