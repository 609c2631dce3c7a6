/*
 * Callback contract with one completion and one error notification, neither taking arguments.
 */
package app.dock;

import android.os.IInterface;

public interface StatusCallback extends IInterface {
    void onComplete();
    void onError();
}
