package felicareader;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;

/**
 * Calls of the device service's "UFelicaReader" interface, as UFelicaReader.Stub serves them.
 */
public interface FelicaReaderService extends android.os.IInterface {
    int open() throws RemoteException;
    int close() throws RemoteException;
    int transceive() throws RemoteException;
    void startPolling() throws RemoteException;
    int getReaderType() throws RemoteException;
}
