// Stand-in for the vendor TMS service's system-update listener AIDL (not served by any registry).
package com.sunmi.tmsmaster.aidl.systemmanager.listener;

import android.os.RemoteException;

public interface OnSystemUpdateListener {
    void updateSystemFail(String reason) throws RemoteException;

    void verifyPackageFail(String reason) throws RemoteException;

    void progress(int percent) throws RemoteException;

    abstract class Stub extends android.os.Binder implements OnSystemUpdateListener {
    }
}
