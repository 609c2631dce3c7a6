package app.ipc2;

import android.os.IInterface;

/**
 * A binder-exposed interface with two int-valued queries.
 */
public interface ServiceInterface extends IInterface {
    int isEnabled();

    int getState();
}
