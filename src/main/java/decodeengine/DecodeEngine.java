package decodeengine;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;

/**
 * Calls of the device service's "UDecodeEngine" interface, as UDecodeEngine.Stub serves them.
 */
public interface DecodeEngine extends android.os.IInterface {
    int init() throws RemoteException;
    String decode() throws RemoteException;
    void close() throws RemoteException;
    int getState() throws RemoteException;
}
