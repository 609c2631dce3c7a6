// Stand-in for the vendor pay SDK's PIN pad (PinPadOptV2 of the pay service), which cannot be had.
// initPinPad opens an entry; the digits come with enterPin (the cardholder on the device screen)
// and are answered through the listener as an ISO 9564 format 0 PIN block; an online PIN's block
// is encrypted under the key the program injected at the entry's key index (the pay service's key
// store, SecurityOptV2; DUKPT: the key of the current KSN).
package com.sunmi.pay.hardware.aidlv2.pinpad;

import android.os.Bundle;
import android.os.RemoteException;

import com.sunmi.pay.hardware.aidlv2.bean.PinPadConfigV2;
import com.sunmi.pay.hardware.aidlv2.bean.PinPadDataV2;
import com.sunmi.pay.hardware.aidlv2.bean.PinPadTextConfigV2;

public class PinPadOptV2 {
    private PinPadConfigV2 config;
    private PinPadListenerV2 listener;

    public synchronized String initPinPad(PinPadConfigV2 pinPadConfig, PinPadListenerV2 pinPadListener)
            throws RemoteException {
        config = pinPadConfig;
        listener = pinPadListener;
        return pinPadConfig.isOrderNumKey() ? "1234567890" : "3849105726";
    }

    /** Digits typed by the cardholder; fewer than the minimum is reported as error -1. */
    public void enterPin(String digits) throws RemoteException {
        PinPadListenerV2 l;
        PinPadConfigV2 c;
        synchronized (this) {
            l = listener;
            c = config;
            listener = null;
        }
        if (l == null) {
            return;
        }
        if (digits.length() < c.getMinInput() || digits.length() > c.getMaxInput()) {
            l.onError(-1);
            return;
        }
        byte[] block = pinBlock(digits, c.getPan());
        if (c.getPinType() == 0) {
            byte[] encrypted = new byte[8];
            com.sunmi.pay.hardware.aidlv2.security.SecurityOptV2 keys = hardware.HardwareServices.instance.securityOpt;
            int ret = c.getKeySystem() == 1 ? keys.dataEncryptDukptEx(0, c.getPinKeyIndex(), block, 0, null, encrypted)
                    : keys.dataEncrypt(c.getPinKeyIndex(), block, 0, null, encrypted);
            if (ret != 0) {
                l.onError(ret);
                return;
            }
            block = encrypted;
        }
        l.onPinLength(digits.length());
        l.onConfirm(0, block);
    }

    private static byte[] pinBlock(String pin, byte[] pan) {
        byte[] block = new byte[8];
        String field = String.format("%02d%s", pin.length(), pin);
        while (field.length() < 16) field += "F";
        String panDigits = pan == null ? "" : new String(pan, java.nio.charset.StandardCharsets.ISO_8859_1);
        String panField = "0000" + (panDigits.length() > 12 ? panDigits.substring(panDigits.length() - 13,
                panDigits.length() - 1) : String.format("%12s", panDigits).replace(' ', '0'));
        for (int i = 0; i < 8; i++) {
            int a = Integer.parseInt(field.substring(2 * i, 2 * i + 2), 16);
            int b = Integer.parseInt(panField.substring(2 * i, 2 * i + 2), 16);
            block[i] = (byte) (a ^ b);
        }
        return block;
    }

    public void cancelInputPin() throws RemoteException {
        PinPadListenerV2 l;
        synchronized (this) {
            l = listener;
            listener = null;
        }
        if (l != null) {
            l.onCancel();
        }
    }

    public int setPinPadText(PinPadTextConfigV2 text) throws RemoteException {
        return text == null ? -1 : 0;
    }

    public int setPinPadMode(Bundle mode) throws RemoteException {
        return 0;
    }

    public int setVisualImpairmentModeParam(Bundle param) throws RemoteException {
        return 0;
    }

    public int importPinPadData(PinPadDataV2 data) throws RemoteException {
        return data.rows * data.clos > data.keyMap.length ? -1 : 0;
    }
}
