/*
 * Callback interface with onError and onSuccess, both without arguments.
 */
package ipc;

import android.os.IInterface;

public interface ResultCallback extends IInterface {

    void onError();

    void onSuccess();
}
