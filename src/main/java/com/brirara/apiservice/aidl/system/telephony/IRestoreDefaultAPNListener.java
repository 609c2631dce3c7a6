/*
 * Binder-style callback interface with one no-argument notification, onRestoreComplete.
 */
package com.brirara.apiservice.aidl.system.telephony;

import android.os.IInterface;

public interface IRestoreDefaultAPNListener extends IInterface {
    void onRestoreComplete();
}
