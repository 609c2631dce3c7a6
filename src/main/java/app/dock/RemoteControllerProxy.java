/*
 * Implements RemoteController with fixed results: asBinder returns the remote field, each getter
 * returns null or 0, and reset and close have empty bodies, so no call reaches the binder.
 */
package app.dock;

import android.os.IBinder;

import androidx.annotation.NonNull;

public final class RemoteControllerProxy implements RemoteController {
    /**
     * Public and never assigned here; asBinder hands back whatever a caller stores in it.
     */
    public IBinder remote;

    @NonNull
    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final IBinder getHandle() {
        return null;
    }

    @Override
    public final IBinder getToken() {
        return null;
    }

    @Override
    public final int getFlags() {
        return 0;
    }

    @Override
    public final int getCode() {
        return 0;
    }

    @Override
    public final int getPosition() {
        return 0;
    }

    @Override
    public final void reset() {
    }

    @Override
    public final int getLength() {
        return 0;
    }

    @Override
    public final void close() {
    }
}
