/*
 * Encrypts data through a remote pinpad for the DataCipher interface: each call first cancels any
 * pending pinpad operation, then encrypts with key parameters built from 0. Failures, whether a
 * null result or a RemoteException, are logged and reported as null, so callers must check for
 * null.
 */
package app.keymapper;

import android.os.RemoteException;

import app.secure.DataCipher;

import pinpad.KeyParams;
import pinpad.RemotePinpad;
import pinpad.PinpadProxy;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class MkskEncryptor extends DataCipher {

    public static final Logger logger = LoggerFactory.getLogger("MKSKSecure");
    /**
     * Must be a PinpadProxy at run time; otherwise the casts in encrypt throw a ClassCastException
     * that is not caught.
     */
    public final RemotePinpad hsm; // PinpadProxy

    public MkskEncryptor(RemotePinpad hsm) {
        this.hsm = hsm;
    }

    @Override
    public final byte[] encrypt(byte[] data) {

        Logger logger = MkskEncryptor.logger;

        try {
            ((PinpadProxy) hsm).cancel();
            KeyParams keyPAN = new KeyParams((byte) 0);
            byte[] encryptedBytes = ((PinpadProxy) hsm).encryptData(0, keyPAN, data);
            if (encryptedBytes == null) {
                logger.error("secure (encrypting data). Err: {}", ((PinpadProxy) hsm).getLastError());
                return null;
            }
            return encryptedBytes;
        } catch (RemoteException e) {
            logger.error("secure (error encrypting WKPAN data): ", e);
        }

        return null;
    }
}
