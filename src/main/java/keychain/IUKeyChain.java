package keychain;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;

/**
 * Calls of the device service's "UKeyChain" interface, as UKeyChain.Stub serves them.
 */
public interface IUKeyChain extends android.os.IInterface {
    int handleKeyRequest() throws RemoteException;
}
