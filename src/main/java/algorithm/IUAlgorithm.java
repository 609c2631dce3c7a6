/*
 * Declares twenty remote calls that take no arguments and return an int, each able to throw
 * RemoteException. UAlgorithmProxy implements them by transacting codes 1 to 20 in the order
 * declared here, from encryptData as 1 to verifySignature as 20. Because the interface extends
 * IInterface, every implementer must also return its binder from asBinder.
 */
package algorithm;

import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import java.util.List;

/**
 * Calls of the device service's "UAlgorithm" interface, as UAlgorithm.Stub serves them.
 */
public interface IUAlgorithm extends android.os.IInterface {
    /**
     * Each returned int is the value the service writes into its reply after the exception header,
     * and it is passed back unchanged.
     */
    int encryptData() throws RemoteException;
    int decryptData() throws RemoteException;
    int computeMac() throws RemoteException;
    int encryptBlock() throws RemoteException;
    int hashData() throws RemoteException;
    int decryptBlock() throws RemoteException;
    int generateRandom() throws RemoteException;
    int digestData() throws RemoteException;
    int digestMessage() throws RemoteException;
    int checksumData() throws RemoteException;
    int publicKeyOperation() throws RemoteException;
    int privateKeyOperation() throws RemoteException;
    int generateKeyPair() throws RemoteException;
    int createKeyPair() throws RemoteException;
    int selectMode() throws RemoteException;
    int signData() throws RemoteException;
    int deriveKey() throws RemoteException;
    int cipherWithIv() throws RemoteException;
    int computeSharedSecret() throws RemoteException;
    int verifySignature() throws RemoteException;
}
