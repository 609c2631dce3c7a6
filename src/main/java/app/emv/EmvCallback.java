/*
 * Binder-capable callback reporting start, Bundle results, status changes, completion and coded
 * errors.
 */
package app.emv;

import android.os.Bundle;
import android.os.IInterface;

public interface EmvCallback extends IInterface {
    void onStarted();
    void onResult(Bundle result);
    void onStatusChanged(int status);
    void onCompleted();
    void onError(int error, String msg);
}
