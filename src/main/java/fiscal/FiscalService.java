package fiscal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;

/**
 * Calls of the device service's "UFiscal" interface, as UFiscal.Stub serves them.
 */
public interface FiscalService extends android.os.IInterface {
    int open() throws RemoteException;
    int close() throws RemoteException;
    int sendCommand() throws RemoteException;
    int readResponse() throws RemoteException;
    int getStatus() throws RemoteException;
    int getLastError() throws RemoteException;
    int getDocumentCount() throws RemoteException;
}
