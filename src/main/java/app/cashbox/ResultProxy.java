/*
 * ResultCallback that exposes the IBinder stored in its public remote field through asBinder;
 * remote starts null until assigned.
 */
package app.cashbox;

import android.os.IBinder;

public final class ResultProxy implements ResultCallback {
    public IBinder remote;

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError() {
    }
}
