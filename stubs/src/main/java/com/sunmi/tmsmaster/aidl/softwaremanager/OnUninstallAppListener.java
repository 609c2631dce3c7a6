// Stand-in for the vendor TMS service's uninstall listener AIDL (not served by any registry).
package com.sunmi.tmsmaster.aidl.softwaremanager;

import android.os.RemoteException;

public interface OnUninstallAppListener {
    void onUnInstallError(int code) throws RemoteException;

    void onUnInstallFail(String packageName, int code) throws RemoteException;

    void onUnInstallFinished() throws RemoteException;

    void onUnInstallSuccess(String packageName) throws RemoteException;

    abstract class Stub extends android.os.Binder implements OnUninstallAppListener {
    }
}
