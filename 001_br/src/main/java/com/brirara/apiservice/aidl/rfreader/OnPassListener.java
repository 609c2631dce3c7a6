package com.brirara.apiservice.aidl.rfreader;

import android.os.IInterface;

/**
 * Argument-free callbacks. OnPassListener$Stub dispatches code 1 to onPass and code 2 to onFail.
 */
public interface OnPassListener extends IInterface {

    void onPass();

    void onFail();

}
