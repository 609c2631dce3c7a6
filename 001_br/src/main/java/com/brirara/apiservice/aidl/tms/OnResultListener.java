package com.brirara.apiservice.aidl.tms;

import android.os.IInterface;

import java.util.List;

/**
 * Callback for a UTMS task or query. onError receives a list of Bundles.
 */
public interface OnResultListener extends IInterface {
    void onError(List list);

    void onSuccess();
}
