/*
 * Contract for a remote service that exposes a binder token and an integer code.
 */
package app.dock;

import android.os.IBinder;
import android.os.IInterface;

public interface RemoteService extends IInterface {
    IBinder getToken();

    int getCode();
}
