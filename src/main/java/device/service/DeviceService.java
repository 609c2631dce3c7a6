/*
 * Declares the operations of a remote device manager reached over binder IPC; getSession, isReady
 * and shutdown declare no RemoteException.
 */
package device.service;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public interface DeviceService extends IInterface {
    Bundle execute(List list) throws RemoteException;

    ParcelableResult getSession();

    boolean isReady();

    ArrayList listDevices() throws RemoteException;

    DeviceManagerInfo getDeviceInfo() throws RemoteException;

    void reboot() throws RemoteException;

    void shutdown();

}
