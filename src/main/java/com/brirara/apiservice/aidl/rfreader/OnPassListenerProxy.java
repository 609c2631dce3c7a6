/*
 * Wraps a remote IBinder for OnPassListener. OnPassListener.Stub.asInterface creates it when no
 * local listener matches, and asBinder returns that binder.
 */
package com.brirara.apiservice.aidl.rfreader;

import android.os.IBinder;

public final class OnPassListenerProxy implements OnPassListener {

    /**
     * Set by OnPassListener.Stub.asInterface right after construction, and null before that.
     */
    public IBinder remote;

    @Override
    public void onPass() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onFail() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

}
