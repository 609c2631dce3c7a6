package com.brirara.apiservice.aidl.tms;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

/**
 * Tasks and queries take an optional Bundle and report through a listener.
 */
public interface UTMS extends IInterface {
    List getResults();

    void startQuery(Bundle bundle, OnResultListener onResultListener);

    void startTask(Bundle bundle, OnResultListener onResultListener);
}
