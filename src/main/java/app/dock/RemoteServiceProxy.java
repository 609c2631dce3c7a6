/*
 * Implements RemoteService with asBinder returning the public remote field, while getToken returns
 * null and getCode returns 0 without using it.
 */
package app.dock;

import android.os.IBinder;

import androidx.annotation.NonNull;

public final class RemoteServiceProxy implements RemoteService {
    public IBinder remote;

    @NonNull
    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final IBinder getToken() {
        return null;
    }

    @Override
    public final int getCode() {
        return 0;
    }
}
