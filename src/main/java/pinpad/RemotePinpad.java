/*
 * Declares the binder calls a client makes on the pinpad service, each able to throw
 * RemoteException when the transaction fails. Results arrive as booleans, ints, byte arrays, raw
 * Lists, Bundles or a PinpadState, and callers must know each payload's layout themselves.
 */
package pinpad;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import app.values.IntResult;
import java.util.List;

/**
 * Calls of the device service's "UPinpad" interface, as UPinpad.Stub serves them.
 */
public interface RemotePinpad extends android.os.IInterface {
    boolean initialize() throws RemoteException;
    boolean close() throws RemoteException;
    /**
     * Raw List with no declared element type, so callers cast each element; getSlots and
     * getKeyList are the same.
     */
    List getAlgorithms() throws RemoteException;
    /**
     * Returns boolean while taking an IntResult, so any status value can reach the caller only
     * through that argument.
     */
    boolean getStatusCode(IntResult arg0) throws RemoteException;
    boolean loadKey(byte[] arg0) throws RemoteException;
    boolean hasKey(int arg0) throws RemoteException;
    byte[] readKey(int arg0) throws RemoteException;
    /**
     * cancel, reset and clearKeys return nothing, so only a RemoteException signals a failed call.
     */
    void cancel() throws RemoteException;
    void reset() throws RemoteException;
    boolean isKeyPresent(int arg0) throws RemoteException;
    boolean loadMasterKey(byte[] arg0) throws RemoteException;
    /**
     * The three int arguments are not told apart by type, so swapping them compiles; their order
     * must match what the stub reads.
     */
    boolean verifyMac(int arg0, int arg1, int arg2, byte[] arg3) throws RemoteException;
    boolean isSecure() throws RemoteException;
    byte[] getPublicKey(int arg0) throws RemoteException;
    byte[] getSerialNumber() throws RemoteException;
    byte[] calculateMac(int arg0, int arg1, byte[] arg2) throws RemoteException;
    byte[] encryptData(int arg0, DataBlock arg1, byte[] arg2) throws RemoteException;
    byte[] getSessionKey() throws RemoteException;
    /**
     * Returns void, so any outcome of the countdown can reach the caller only through the
     * PinEntryListener.
     */
    void startCountdown(int arg0, Bundle arg1, PinEntryListener arg2) throws RemoteException;
    void startListening(Bundle arg0, PinEntryListener arg1) throws RemoteException;
    /**
     * Boolean result only; any encrypted output can come back only through the OutputData
     * argument.
     */
    boolean encryptPin(PinEntryConfig arg0, PinRequest arg1, OutputData arg2) throws RemoteException;
    boolean isInitialized() throws RemoteException;
    boolean isReady() throws RemoteException;
    boolean isBusy() throws RemoteException;
    boolean isActive() throws RemoteException;
    boolean isWaiting() throws RemoteException;
    boolean isPresent() throws RemoteException;
    boolean isLocked() throws RemoteException;
    int getLastError() throws RemoteException;
    Bundle getInfo() throws RemoteException;
    List getSlots() throws RemoteException;
    List getKeyList() throws RemoteException;
    int getMode() throws RemoteException;
    int getRetryCount() throws RemoteException;
    int getTimeout() throws RemoteException;
    int getCount() throws RemoteException;
    /**
     * The returned PinpadState carries no data, since it writes and reads nothing through the
     * parcel.
     */
    PinpadState getState() throws RemoteException;
    boolean isDisplayed() throws RemoteException;
    boolean hasError() throws RemoteException;
    boolean isOpened() throws RemoteException;
    boolean isPowered() throws RemoteException;
    boolean hasPin() throws RemoteException;
    boolean isTampered() throws RemoteException;
    byte[] getChallenge() throws RemoteException;
    byte[] getKeyInfo() throws RemoteException;
    boolean setConfig(Bundle arg0) throws RemoteException;
    boolean isCardInserted() throws RemoteException;
    boolean isSwitchOn() throws RemoteException;
    boolean isConnected() throws RemoteException;
    byte[] getHash() throws RemoteException;
    byte[] getCheckValue() throws RemoteException;
    byte[] getRandom() throws RemoteException;
    byte[] getResponse() throws RemoteException;
    void clearKeys() throws RemoteException;
    int getVersion() throws RemoteException;
    boolean isValid() throws RemoteException;
    byte[] getSignature() throws RemoteException;
    boolean isSupported() throws RemoteException;
    byte[] getBuffer() throws RemoteException;
    boolean isEncrypted() throws RemoteException;
    byte[] getCiphertext() throws RemoteException;
    byte[] getData() throws RemoteException;
    boolean isEmpty() throws RemoteException;
}
