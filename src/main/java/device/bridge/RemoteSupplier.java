/*
 * Deferred creation step that may fail with a RemoteException.
 */
package device.bridge;

import android.os.RemoteException;

public interface RemoteSupplier {
    Object supply() throws RemoteException;
}
