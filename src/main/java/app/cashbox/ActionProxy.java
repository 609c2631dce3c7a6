/*
 * ActionCallback that exposes the IBinder held in its public remote field through asBinder.
 */
package app.cashbox;

import android.os.IBinder;

public final class ActionProxy implements ActionCallback {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public void onComplete(ResultCallback listener) {
    }
}
