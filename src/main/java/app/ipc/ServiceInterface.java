/*
 * Binder interface exposing a version and an integer property; only the property call declares
 * RemoteException.
 */
package app.ipc;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;

import android.os.IInterface;

public interface ServiceInterface extends IInterface {
    int getVersion();

    int getPropertyValue() throws RemoteException;
}
