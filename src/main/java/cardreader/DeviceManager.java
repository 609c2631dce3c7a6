/*
 * Declares the eleven remote calls that DeviceChecker sends over binder, each under the
 * transaction code given by its position here, from 1 for start to 11 for readTag.
 */
package cardreader;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;
import device.service.ParcelableResult;

/**
 * Calls of the device service's "UICCpuReader" interface, as UICCpuReader.Stub serves them.
 */
public interface DeviceManager extends android.os.IInterface {
    void start() throws RemoteException;
    void reset() throws RemoteException;
    boolean isReady() throws RemoteException;
    int getSetting() throws RemoteException;
    int getCode() throws RemoteException;
    int getStatus() throws RemoteException;
    /**
     * Null when the service's reply carries a zero flag instead of an object.
     */
    ParcelableResult getResult() throws RemoteException;
    int getCount() throws RemoteException;
    int getMode() throws RemoteException;
    ParcelableResult fetchResult() throws RemoteException;
    int readTag() throws RemoteException;
}
