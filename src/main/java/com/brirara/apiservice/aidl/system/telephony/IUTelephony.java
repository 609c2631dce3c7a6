/*
 * Binder-style interface declaring twelve no-argument methods, each returning an int, so callers
 * receive no other data through these signatures.
 */
package com.brirara.apiservice.aidl.system.telephony;

import android.os.IInterface;

public interface IUTelephony extends IInterface {
    int addApn();

    int deleteApn();

    int getCallState();

    int getCurrentApn();

    int getDataState();

    int getIMEI();

    int getNetworkType();

    int getSignalLevel();

    int getSimState();

    int queryApns();

    int setDefaultApnListener();

    int updateApn();
}
