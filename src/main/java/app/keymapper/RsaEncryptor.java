/*
 * DataCipher that encrypts with a Cipher the caller sets beforehand; a null cipher, an illegal
 * block size or bad padding all yield null instead of an exception.
 */
package app.keymapper;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;

import app.secure.DataCipher;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class RsaEncryptor extends DataCipher {

    public static final Logger logger = LoggerFactory.getLogger("RSASecure");
    public Cipher cipher;

    @Override
    public final byte[] encrypt(byte[] data) {

        Logger logger = RsaEncryptor.logger;

        if (cipher == null) {
            return null;
        } else {
            try {
                // A Cipher that is not yet initialised throws IllegalStateException here, and that
                // exception is not caught.
                return cipher.doFinal(data);
            } catch (IllegalBlockSizeException | BadPaddingException e) {
                logger.error("Erro ao criptografar Secure Mode", e);
                return null;
            }
        }
    }
}
