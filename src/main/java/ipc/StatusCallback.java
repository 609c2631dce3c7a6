/*
 * Callback interface declaring onError and onSuccess, with no parameters or results.
 */
package ipc;

import android.os.IInterface;

public interface StatusCallback extends IInterface {

    void onError();

    void onSuccess();
}
