/*
 * Binder-style service contract in which prepare takes a CallbackListener, alongside status,
 * cancel, timeout and release operations.
 */
package app.aidl;

import android.os.IInterface;

public interface ServiceInterface extends IInterface {
    int getStatus();

    void onCancel();

    void onTimeout(int timeout);

    void prepare(CallbackListener listener);

    void release();
}
