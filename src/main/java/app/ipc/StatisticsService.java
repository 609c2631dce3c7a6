package app.ipc;
import android.os.Bundle;
import android.os.IBinder;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface in which only getStatistics declares RemoteException.
 */
public interface StatisticsService extends IInterface {
    ParcelableInfo getStatistics() throws RemoteException;

    List getDevices();

    List getRecords();

    List getSessions();

    List getStatisticsList() throws RemoteException;
    List getStatisticsHistory() throws RemoteException;
    List getStatisticsDetails() throws RemoteException;
    ParcelableInfo getStatisticsInfo() throws RemoteException;
}
