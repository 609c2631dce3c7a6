/*
 * Turns strings into Base64 text and back with Triple DES, using a key derived from a passphrase.
 * Both directions build the same key: the SHA-1 digest of the UTF-8 passphrase, zero-padded to 24
 * bytes. Each method catches every exception, prints its stack trace and returns null, so callers
 * must check for null.
 */
package stone.application;

import codec.Base64Codec;
import codec.DecodeState;

import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Encryption {

    public Encryption() {}

    /**
     * Expects Base64 text made by encrypt with the same passphrase; any decoding, padding or key
     * failure ends in the catch below and returns null.
     */
    public String decrypt(String key, String dataString) {
        try {
            byte[] data = dataString.getBytes("utf-8");
            Base64Codec base64 = new Base64Codec(0, Base64Codec.DEFAULT_SEPARATOR);
            // Base64-decode the input in place
            if (data != null && data.length != 0) {
                DecodeState state = new DecodeState();
                base64.decodeChunk(data, data.length, state);
                // The second call passes -1 instead of a length, and only after it is
                // state.position read as the decoded byte count.
                base64.decodeChunk(data, -1, state);
                int length = state.position;
                data = new byte[length];
                Base64Codec.readResults(data, length, state);
            }

            // SHA-1 yields 20 bytes, so copyOf pads bytes 20 to 23 with zeros to reach the 24
            // bytes DESede needs; encrypt derives the key the same way, which lets the two methods
            // reverse each other.
            byte[] digesterKey = MessageDigest.getInstance("SHA-1").digest(key.getBytes("utf-8"));
            byte[] realKey = Arrays.copyOf(digesterKey, 24);
            SecretKeySpec skeyspec = new SecretKeySpec(realKey, "DESede");
            // Without an explicit mode and padding, the provider's default transformation is used,
            // and encrypt must match it for decryption to work.
            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.DECRYPT_MODE, skeyspec);

            byte[] decrypted = cipher.doFinal(data);

            return new String(decrypted, "UTF-8");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String encrypt(String key, String data) {
        try {
            byte[] digesterKey = MessageDigest.getInstance("SHA-1").digest(key.getBytes("utf-8"));
            byte[] realKey = Arrays.copyOf(digesterKey, 24);
            SecretKeySpec skeyspec = new SecretKeySpec(realKey, "DESede");
            Cipher cipher = Cipher.getInstance("DESede");
            cipher.init(Cipher.ENCRYPT_MODE, skeyspec);
            byte[] encrypted = cipher.doFinal(data.getBytes("utf-8"));
            byte[] result = Base64Codec.encode(encrypted);

            return new String(result);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
