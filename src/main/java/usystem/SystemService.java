/*
 * Declares the sixteen USystem calls; each takes no arguments, returns a binder object handed back
 * by the service, and throws RemoteException when the transaction fails.
 */
package usystem;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;

/**
 * Calls of the device service's "USystem" interface, as USystem.Stub serves them.
 */
public interface SystemService extends android.os.IInterface {
    /**
     * The proxy sends these as codes 1, starting here, through 16 at getSixteenthBinder.
     */
    IBinder getFirstBinder() throws RemoteException;
    IBinder getSecondBinder() throws RemoteException;
    IBinder getThirdBinder() throws RemoteException;
    IBinder getFourthBinder() throws RemoteException;
    IBinder getFifthBinder() throws RemoteException;
    IBinder getSixthBinder() throws RemoteException;
    IBinder getSeventhBinder() throws RemoteException;
    IBinder getEighthBinder() throws RemoteException;
    IBinder getNinthBinder() throws RemoteException;
    IBinder getTenthBinder() throws RemoteException;
    IBinder getEleventhBinder() throws RemoteException;
    IBinder getTwelfthBinder() throws RemoteException;
    IBinder getThirteenthBinder() throws RemoteException;
    IBinder getFourteenthBinder() throws RemoteException;
    IBinder getFifteenthBinder() throws RemoteException;
    /**
     * A null binder written by the service comes back as null, so callers must check the result
     * before using it.
     */
    IBinder getSixteenthBinder() throws RemoteException;
}
