/*
 * Binder-style callback with a start notice that carries an int and a success notice that carries
 * text.
 */
package app.aidl;

import android.os.IInterface;

public interface CallbackListener extends IInterface {
    void onStarted(int value);

    void onSuccess(String text);
}
