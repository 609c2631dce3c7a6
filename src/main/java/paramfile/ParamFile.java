package paramfile;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;

/**
 * Calls of the device service's "UParamFile" interface, as UParamFile.Stub serves them.
 */
public interface ParamFile extends android.os.IInterface {
    boolean isValid() throws RemoteException;
    boolean isLoaded() throws RemoteException;
    boolean isWritable() throws RemoteException;
    String getParam(String arg0) throws RemoteException;
}
