// Stand-in for the vendor TMS service's certificate manager (not served by any registry): system CAs
// are installed by file name from the app's files folder into an in-memory store.
package com.sunmi.tmsmaster.aidl.certificatemanager;

import android.os.RemoteException;

import java.util.LinkedHashSet;
import java.util.Set;

public class ICertificateManager {
    private final Set<String> installed = new LinkedHashSet<>();

    /** True when the name is new to the store. */
    public synchronized boolean installSystemCA(String name) throws RemoteException {
        if (name == null || name.isEmpty()) {
            throw new RemoteException("no certificate name");
        }
        return installed.add(name);
    }

    /** True when the name was in the store. */
    public synchronized boolean uninstallSystemCAbyPath(String name) throws RemoteException {
        return installed.remove(name);
    }
}
