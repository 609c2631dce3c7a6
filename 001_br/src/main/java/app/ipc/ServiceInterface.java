package app.ipc;

import android.os.IInterface;

/**
 * Binder interface whose implementations report a version number through getVersion.
 */
public interface ServiceInterface extends IInterface {
    int getVersion();
}
