/*
 * Implements StatusCallback around a public remote binder that asBinder returns; onComplete and
 * onError have empty bodies and send nothing.
 */
package app.dock;

import android.os.IBinder;

import androidx.annotation.NonNull;

public final class StatusCallbackProxy implements StatusCallback {
    public IBinder remote;

    @NonNull
    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError() {
    }
}
