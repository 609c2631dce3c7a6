/*
 * Declares the 26 calls of the device service's setting interface, each returning the service's
 * int and declaring RemoteException. USettingProxy sends them as transaction codes 1 to 26 in the
 * order declared here. As an IInterface, the type also exposes asBinder.
 */
package setting;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;
import app.values.OutString;

/**
 * Calls of the device service's "USetting" interface, as USetting.Stub serves them.
 */
public interface IUSetting extends android.os.IInterface {
    int queryTypedListTx1() throws RemoteException;
    int queryRecord() throws RemoteException;
    int setTimeZone(String arg0) throws RemoteException;
    int setIntTx4() throws RemoteException;
    int setIntTriple(int arg0, int arg1, int arg2) throws RemoteException;
    /**
     * The only call with an out-parameter: arg0.value is set only when the service's reply carries
     * a string.
     */
    int getStringValue(OutString arg0) throws RemoteException;
    int setIntTx7() throws RemoteException;
    int getScreenTimeout() throws RemoteException;
    int queryTypedListTx9() throws RemoteException;
    int setStringPairTx10() throws RemoteException;
    int queryTypedListTx11() throws RemoteException;
    int queryDetailRecord() throws RemoteException;
    int setStringPairTx13() throws RemoteException;
    int queryTypedListTx14() throws RemoteException;
    int setIntTx15() throws RemoteException;
    int setStringTx16() throws RemoteException;
    int executeTx17() throws RemoteException;
    int executeTx18() throws RemoteException;
    int setIntTx19() throws RemoteException;
    int setStringTx20() throws RemoteException;
    int queryIntTx21() throws RemoteException;
    int setIntTx22() throws RemoteException;
    int queryTypedListTx23() throws RemoteException;
    int setIntTx24() throws RemoteException;
    int queryIntTx25() throws RemoteException;
    int setLongValue(long arg0) throws RemoteException;
}
