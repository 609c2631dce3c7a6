package com.brirara.apiservice.aidl.rfreader;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Callback contract: onActivate receives a byte array, and onFail receives an int code.
 */
public interface OnPassAndActiveListener extends IInterface {

    void onActivate(byte[] config) throws RemoteException;

    void onFail(int failReason);

}
