// Stand-in for the vendor TMS service's install listener AIDL (not served by any registry).
package com.sunmi.tmsmaster.aidl.softwaremanager;

import android.os.RemoteException;

public interface OnInstallAppListener {
    void onInstallError(int code) throws RemoteException;

    void onInstallFail(String packageName, int code) throws RemoteException;

    void onInstallFinished() throws RemoteException;

    void onInstallSuccess(String packageName) throws RemoteException;

    abstract class Stub extends android.os.Binder implements OnInstallAppListener {
    }
}
