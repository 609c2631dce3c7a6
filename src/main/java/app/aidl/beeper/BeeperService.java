/*
 * Declares a binder interface offering beep, stop and reset calls.
 */
package app.aidl.beeper;

import android.os.IInterface;

public interface BeeperService extends IInterface {

    /**
     * Plays a beep.
     *
     */
    void beep();

    void stop();

    void reset();
}
