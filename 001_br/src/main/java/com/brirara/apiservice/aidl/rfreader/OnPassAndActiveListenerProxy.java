package com.brirara.apiservice.aidl.rfreader;

import android.os.IBinder;

/**
 * Wraps a remote binder. Only asBinder works; both callbacks throw UnsupportedOperationException
 * instead of transacting.
 */
public final class OnPassAndActiveListenerProxy implements OnPassAndActiveListener {

    public IBinder remote;

    @Override
    public void onActivate(byte[] config) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void onFail(int failReason) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

}
