/*
 * Binder interface of seven calls; ConnectionServiceProxy sends each one as its own transaction,
 * numbered 1 to 7, to a remote binder.
 */
package ipc;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;

import android.os.IInterface;

public interface ConnectionService extends IInterface {

    void setEthernetInfo() throws RemoteException;

    void getEthernetInfo() throws RemoteException;

    int getVersion();

    int getStatus();

    int close();

    void reset();

    void release();

}
