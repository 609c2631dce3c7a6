// Stand-in for the vendor pay SDK's key store (SecurityOptV2 of the pay service), which cannot be had.
// Working keys are kept by index and used with 3DES; DUKPT keys have a 10-byte KSN counter and
// encrypt under a key derived from the current KSN.
package com.sunmi.pay.hardware.aidlv2.security;

import android.os.RemoteException;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class SecurityOptV2 {
    private final Map<Integer, byte[]> keys = new HashMap<>();
    private final Map<Integer, Long> ksnCounters = new HashMap<>();

    public synchronized int saveCiphertextKey(int keyType, byte[] keyValue, byte[] checkValue, int encryptIndex,
                                              int keyAlgType, int keyIndex) throws RemoteException {
        if (keyValue == null || (keyValue.length != 8 && keyValue.length != 16 && keyValue.length != 24)) {
            return -1;
        }
        // The key is stored as given, and encryptIndex, checkValue and keyAlgType are ignored. The
        // pay service instead takes keyValue as ciphertext and decrypts it under the key at
        // encryptIndex.
        keys.put(keyIndex, keyValue.clone());
        return 0;
    }

    /** Three bytes of the key's encryption of zeros; -2 when no key is at that index. */
    public synchronized int getKeyCheckValue(int keySystem, int keyIndex, byte[] checkValue) throws RemoteException {
        byte[] key = keySystem == 1 ? dukptKey(keyIndex) : keys.get(keyIndex);
        if (key == null) {
            return -2;
        }
        System.arraycopy(tdes(key, new byte[8]), 0, checkValue, 0, 3);
        return 0;
    }

    public synchronized int dataEncrypt(int keyIndex, byte[] data, int mode, byte[] iv, byte[] out)
            throws RemoteException {
        byte[] key = keys.get(keyIndex);
        if (key == null) {
            return -2;
        }
        byte[] enc = tdes(key, data);
        System.arraycopy(enc, 0, out, 0, Math.min(enc.length, out.length));
        return 0;
    }

    public synchronized int dataEncryptDukptEx(int keyVariant, int keyIndex, byte[] data, int mode, byte[] iv,
                                               byte[] out) throws RemoteException {
        byte[] enc = tdes(dukptKey(keyIndex), data);
        System.arraycopy(enc, 0, out, 0, Math.min(enc.length, out.length));
        return 0;
    }

    public synchronized int dukptCurrentKSN(int keyIndex, byte[] ksn) throws RemoteException {
        byte[] current = ksn(keyIndex);
        System.arraycopy(current, 0, ksn, 0, Math.min(current.length, ksn.length));
        return 0;
    }

    public synchronized int dukptIncreaseKSN(int keyIndex) throws RemoteException {
        ksnCounters.put(keyIndex, ksnCounters.getOrDefault(keyIndex, 0L) + 1);
        return 0;
    }

    private byte[] ksn(int keyIndex) {
        long counter = ksnCounters.getOrDefault(keyIndex, 0L);
        byte[] ksn = new byte[10];
        ksn[0] = (byte) 0xFF;
        ksn[1] = (byte) 0xFF;
        ksn[2] = (byte) keyIndex;
        for (int i = 9; i >= 7; i--) {
            ksn[i] = (byte) (counter & 0xFF);
            counter >>= 8;
        }
        return ksn;
    }

    private byte[] dukptKey(int keyIndex) {
        try {
            // The key comes from a SHA-256 hash of the KSN rather than from the ANSI X9.24 DUKPT
            // derivation from an injected initial key. Because of this, a DUKPT index works
            // without any key being loaded.
            return Arrays.copyOf(MessageDigest.getInstance("SHA-256").digest(ksn(keyIndex)), 24);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] tdes(byte[] key, byte[] data) {
        try {
            byte[] k24 = key.length == 24 ? key : key.length == 16
                    ? concat(key, Arrays.copyOf(key, 8)) : concat(concat(key, key), key);
            Cipher c = Cipher.getInstance("DESede/ECB/NoPadding");
            c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k24, "DESede"));
            int len = ((data.length + 7) / 8) * 8;
            return c.doFinal(Arrays.copyOf(data, len));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] r = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }
}
