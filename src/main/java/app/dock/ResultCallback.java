/*
 * Callback contract with one error and one success notification, neither taking arguments.
 */
package app.dock;

import android.os.IInterface;

public interface ResultCallback extends IInterface {
    void onError();
    void onSuccess();
}
