package mifareipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;

/**
 * Calls of the device service's "UMifareKeyManager" interface, as UMifareKeyManager.Stub serves them.
 */
public interface MifareKeyManagerInterface extends android.os.IInterface {
    MifareData createKeyDataWithInt() throws RemoteException;
    MifareData createKeyData() throws RemoteException;
}
