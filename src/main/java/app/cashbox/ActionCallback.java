/*
 * Binder-backed callback whose one method receives a ResultCallback listener.
 */
package app.cashbox;

import android.os.IInterface;

public interface ActionCallback extends IInterface {
    void onComplete(ResultCallback listener);
}
