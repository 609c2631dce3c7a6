/*
 * Binder interface with three int-returning queries; only getStatus declares the checked
 * RemoteException.
 */
package app.usb;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;

import android.os.IInterface;

public interface ServiceInterface extends IInterface {
    int isEnabled();

    int getState();

    int getStatus() throws RemoteException;
}
