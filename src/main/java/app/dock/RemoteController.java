/*
 * Declares the remote controller contract: binder handle and token accessors, integer state
 * getters, and reset and close operations.
 */
package app.dock;

import android.os.IBinder;
import android.os.IInterface;

public interface RemoteController extends IInterface {
    IBinder getHandle();

    IBinder getToken();

    int getFlags();

    int getCode();

    int getPosition();

    void reset();

    int getLength();

    void close();
}
