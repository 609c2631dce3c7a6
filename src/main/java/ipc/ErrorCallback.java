/*
 * Binder callback with onError and onSuccess; ErrorCallbackProxy sends both remotely.
 */
package ipc;

import android.os.IInterface;

public interface ErrorCallback extends IInterface {

    void onError();

    void onSuccess();
}
