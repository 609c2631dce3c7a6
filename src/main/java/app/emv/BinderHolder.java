/*
 * Wraps a settable IBinder; asBinder returns it, or null while unset.
 */
package app.emv;

import android.os.IBinder;

public final class BinderHolder implements EmvInterface {
    public IBinder binder;

    @Override
    public IBinder asBinder() {
        return binder;
    }
}
