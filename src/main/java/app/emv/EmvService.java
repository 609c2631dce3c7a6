/*
 * Declares the binder calls of the device's EMV service, so every method can throw
 * `RemoteException` when the remote side fails or dies. Results come back either as return values,
 * most of them `int`s, or through the objects passed in. These are the `EmvInterface` handlers
 * given to `initialize`, `registerEventHandler` and `startTransaction`, the `EmvCallback` given to
 * `startSearchCard`, and the `ByteArrayHolder` given to `getPublicKey` and `getCardData`.
 */
package app.emv;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import app.values.ByteArrayHolder;
import java.util.List;

/**
 * Calls of the device service's "UEMV" interface, as UEMV.Stub serves them.
 */
public interface EmvService extends android.os.IInterface {
    void initialize(Bundle arg0, EmvInterface arg1) throws RemoteException;
    int stopProcess() throws RemoteException;
    int loadCaKey(String arg0) throws RemoteException;
    int getCardState() throws RemoteException;
    int setTerminalParams(int arg0, EmvSecondaryParams arg1) throws RemoteException;
    int setCardData(EmvCardData arg0) throws RemoteException;
    int setAidParams(EmvAidParams arg0) throws RemoteException;
    int setTransactionType(int arg0, String arg1) throws RemoteException;
    String getVersion() throws RemoteException;
    String readTrack(String arg0) throws RemoteException;
    int setDataField(int arg0, String arg1, String arg2) throws RemoteException;
    int setOnlineResult(int arg0, String arg1) throws RemoteException;
    String getCardInfo() throws RemoteException;
    long getElapsedTime() throws RemoteException;
    /**
     * The raw `List` leaves its element type unchecked at compile time, here and in
     * `loadIssuerKey`.
     */
    int loadPublicKey(byte[] arg0, List arg1) throws RemoteException;
    int loadIssuerKey(byte[] arg0, List arg1) throws RemoteException;
    int verifyPin() throws RemoteException;
    void registerEventHandler(EmvInterface arg0) throws RemoteException;
    /**
     * The only call that takes an `EmvCallback` rather than an `EmvInterface`.
     */
    void startSearchCard(Bundle arg0, int arg1, EmvCallback arg2) throws RemoteException;
    void cancelSearch() throws RemoteException;
    void stopSearchCard() throws RemoteException;
    /**
     * Takes an `EmvInterface` handler, as `initialize` does, and also returns an `int`.
     */
    int startTransaction(Bundle arg0, EmvInterface arg1) throws RemoteException;
    int getKernelVersion() throws RemoteException;
    void abortTransaction() throws RemoteException;
    int checkPinStatus() throws RemoteException;
    int getTransactionStatus() throws RemoteException;
    int selectApplication(int arg0, String arg1) throws RemoteException;
    int queryCard() throws RemoteException;
    int checkBalance() throws RemoteException;
    int getPublicKey(String arg0, ByteArrayHolder arg1) throws RemoteException;
    int getCardData(String arg0, ByteArrayHolder arg1) throws RemoteException;
    void resetKernel() throws RemoteException;
    boolean isCardPresent() throws RemoteException;
    int prepareCard() throws RemoteException;
    int getOutcome() throws RemoteException;
}
