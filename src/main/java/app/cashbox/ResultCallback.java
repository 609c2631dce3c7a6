/*
 * Binder interface reporting an outcome as either onSuccess or onError, without arguments.
 */
package app.cashbox;

import android.os.IInterface;

public interface ResultCallback extends IInterface {
    void onSuccess();
    void onError();
}
