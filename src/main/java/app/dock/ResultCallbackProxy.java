/*
 * Implements ResultCallback around a public remote binder that asBinder returns; onError and
 * onSuccess have empty bodies and send nothing.
 */
package app.dock;

import android.os.IBinder;

import androidx.annotation.NonNull;

public final class ResultCallbackProxy implements ResultCallback {
    public IBinder remote;

    @NonNull
    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void onError() {
    }

    @Override
    public final void onSuccess() {
    }
}
