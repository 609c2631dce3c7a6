/*
 * Binder-facing interface that exposes two integer queries, version and status.
 */
package remote.binder;

import android.os.IInterface;

/**
 * Remote Service Interface
 */
public interface RemoteService extends IInterface {
    int getVersion();
    int getStatus();
}
