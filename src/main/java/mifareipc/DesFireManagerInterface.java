/*
 * Declares the remote calls of the UDesFireManager service as UDesFireManagerProxy makes them:
 * handleBundle returns nothing, and every other call returns the int read from the service's
 * reply. None takes parameters, because the proxy writes each call's argument values itself.
 * Declaration order follows the transaction codes 1 to 48, except that code 19 belongs to
 * readList, declared last.
 */
package mifareipc;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;

/**
 * Calls of the device service's "UDesFireManager" interface, as UDesFireManager.Stub serves them.
 */
public interface DesFireManagerInterface extends android.os.IInterface {
    /**
     * Code 1, the one call whose reply carries nothing beyond the exception header.
     */
    void handleBundle() throws RemoteException;
    int handleLong() throws RemoteException;
    int handleIntWithData() throws RemoteException;
    int readWithThreeInts() throws RemoteException;
    int getValue() throws RemoteException;
    int writeWithTwoInts() throws RemoteException;
    int handleTwoInts() throws RemoteException;
    int handleNoArgs() throws RemoteException;
    int handleIntWithDataSecond() throws RemoteException;
    int handleIntWithDataThird() throws RemoteException;
    int handleInt() throws RemoteException;
    int readTwoValues() throws RemoteException;
    int handleIntWithTwoData() throws RemoteException;
    int readValueByInt() throws RemoteException;
    int writeWithInt() throws RemoteException;
    /**
     * Returns the reply's int; the proxy reads no byte array back.
     */
    int readBytes() throws RemoteException;
    int handleLongIntsAndString() throws RemoteException;
    int handleLongSecond() throws RemoteException;
    int readLongValue() throws RemoteException;
    int readListSecond() throws RemoteException;
    int handleNoArgsSecond() throws RemoteException;
    int getVersion() throws RemoteException;
    int readListThird() throws RemoteException;
    int readListFourth() throws RemoteException;
    int handleIntSecond() throws RemoteException;
    int handleFiveInts() throws RemoteException;
    int handleFiveIntsSecond() throws RemoteException;
    int handleSixIntsAndByte() throws RemoteException;
    int handleSixInts() throws RemoteException;
    int handleSixIntsSecond() throws RemoteException;
    int handleTwoIntsSecond() throws RemoteException;
    int handleTwoIntsThird() throws RemoteException;
    int readWithThreeIntsSecond() throws RemoteException;
    int writeWithTwoIntsSecond() throws RemoteException;
    int handleNoArgsThird() throws RemoteException;
    int handleIntThird() throws RemoteException;
    int readWithFourInts() throws RemoteException;
    int writeWithThreeInts() throws RemoteException;
    int readWithTwoInts() throws RemoteException;
    int handleThreeInts() throws RemoteException;
    int handleThreeIntsSecond() throws RemoteException;
    int handleThreeIntsThird() throws RemoteException;
    int writeWithThreeIntsSecond() throws RemoteException;
    int readWithFourIntsSecond() throws RemoteException;
    int writeWithFourInts() throws RemoteException;
    int writeWithFiveInts() throws RemoteException;
    int writeWithSevenInts() throws RemoteException;
    /**
     * Code 19 in the proxy, between handleLongSecond (18) and readLongValue (20).
     */
    int readList() throws RemoteException;
}
