package com.brirara.apiservice.aidl.system.telephony;

import android.os.IBinder;

public final class RestoreDefaultAPNListenerProxy implements IRestoreDefaultAPNListener {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
