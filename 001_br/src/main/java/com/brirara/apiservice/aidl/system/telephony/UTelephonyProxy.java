package com.brirara.apiservice.aidl.system.telephony;

import android.os.IBinder;

/**
 * Returns the binder that asInterface stored, which is null before that assignment.
 */
public final class UTelephonyProxy implements IUTelephony {
    public IBinder binder;

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
