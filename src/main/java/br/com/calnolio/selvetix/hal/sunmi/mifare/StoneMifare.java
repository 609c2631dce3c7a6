/*
 * Drives Mifare card detection, authentication, block reads and writes and value changes through
 * the Sunmi pay service's ReadCardOptV2 handle, behind one lazily created instance. Every
 * operation first calls checkVariable, which reconnects the service when needed and refreshes
 * mReadcardOptV2 from HardwareServices. detectCards starts an asynchronous search, then polls
 * fields that the service callback writes until a card, an error or a cancel shows up.
 * authenticateSector sets a flag that checkConditions requires, so it must succeed before any
 * block or value operation. Failures come back as negative codes such as -63, -64, -65 and -66, or
 * -60 for detection.
 */
package br.com.calnolio.selvetix.hal.sunmi.mifare;

import util.StringUtils2;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import br.com.talrezo.sunmi.ppcomp.SunmiKernel;
import br.com.calnolio.selvetix.hal.api.mifare.Mifare;
import br.com.calnolio.selvetix.hal.api.mifare.MifareCardCallback;
import br.com.calnolio.selvetix.hal.api.mifare.MifareKeyType;

import com.sunmi.pay.hardware.aidl.AidlConstants;
import com.sunmi.pay.hardware.aidlv2.readcard.CheckCardCallbackV2;
import com.sunmi.pay.hardware.aidlv2.readcard.ReadCardOptV2;

import hardware.HardwareServices;

import java.util.Locale;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StoneMifare extends Mifare {
    private static final Logger logger = LoggerFactory.getLogger(StoneMifare.class);
    /**
     * Volatile so the unsynchronized first check in getInstance sees a fully built instance.
     */
    private static volatile StoneMifare INSTANCE = null;
    private Context mContext;
    /**
     * Set by authenticateSector and cleared only when a later authentication fails, so it is not
     * tied to one sector.
     */
    private boolean mAuthenticated;
    /**
     * These four fields are written by the service callback or by cancelDetection while
     * detectCards polls them on another thread, so they are volatile; -1 in mCheckCardError means
     * no error yet.
     */
    private volatile boolean mCardPresent = false;
    private volatile int mCheckCardError = -1;
    private volatile String mUuidCheckCard;
    private volatile boolean mMifareSearchCanceled = false;

    private ReadCardOptV2 mReadcardOptV2 = null;

    /**
     * Masks each byte to 0..255 and pads it to two digits, so {0x0A, -1} gives "0AFF"; null gives
     * an empty string.
     */
    public static String bytes2HexStr(byte data[]) {
        StringBuilder sb = new StringBuilder();
        String temp;
        if (data == null) {
            return "";
        }
        for (byte aData : data) {
            temp = Integer.toHexString(0xFF & aData);
            if (temp.length() == 1) {
                sb.append("0");
            }
            sb.append(temp);
        }

        return sb.toString().toUpperCase(Locale.getDefault());
    }

    /**
     * Callers pass the sector as blockTarget. Checks run in order: the block range first (-65),
     * then a negative sector (-64), then authentication and service (-63). The sector has no upper
     * bound here.
     */
    private int checkConditions(byte blockTarget, byte blockSource, byte block) {

        if (block > 3 || block < 0) {
            return -65;
        }

        if (blockSource > 3 || blockSource < 0) {
            return -65;
        }

        if (blockTarget < 0) {
            return -64;
        }

        if (!mAuthenticated) {
            return -63;
        }
        if(!checkVariable()){
            return -63;
        }
        return 0;
    }

    /**
     * Re-reads the handle on every call and returns false while the service has none, so callers
     * must not use mReadcardOptV2 after a false result.
     */
    private boolean checkVariable() {
        if (!StringUtils2.isPayServiceConnected(SunmiKernel.getInstance(), mContext)) {
            SunmiKernel.getInstance().connectPayService(true);
        }
        mReadcardOptV2 = HardwareServices.instance.readCardOptV2;
        return mReadcardOptV2 != null;
    }

    /**
     * Double-checked locking: config is used only by the first call, and later calls ignore it.
     */
    public static StoneMifare getInstance(Map<String, ?> config) {
        if (INSTANCE == null) {
            synchronized (StoneMifare.class) {
                if (INSTANCE == null) {
                    INSTANCE = new StoneMifare(config);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Only RF card finds and the two error callbacks change state; magnetic and IC results are
     * ignored, so the polling loop keeps waiting through them.
     */
    private CheckCardCallbackV2 mCheckCardCallback = new CheckCardCallbackV2.Stub() {

        @Override
        public void findMagCard(Bundle bundle) throws RemoteException {

        }

        @Override
        public void findICCard(String s) throws RemoteException {

        }

        @Override
        public void findRFCard(String s) throws RemoteException {
            // The UID is stored before the flag is set, so once detectCards reads mCardPresent as
            // true it also sees this UID.
            mUuidCheckCard = s;
            mCardPresent = true;
        }

        @Override
        public void onError(int i, String s) throws RemoteException {
            mCheckCardError = -60;
        }

        @Override
        public void findICCardEx(Bundle bundle) throws RemoteException {

        }

        @Override
        public void findRFCardEx(Bundle bundle) throws RemoteException {

        }

        @Override
        public void onErrorEx(Bundle bundle) throws RemoteException {
            mCheckCardError = -60;
        }
    };

    /**
     * Turns pairs of hex digits into bytes and drops a trailing odd digit, so "0aFF" gives {0x0A,
     * 0xFF}. The loop returns once i reaches length/2, because no full pair is left.
     */
    public static byte[] hexStr2Bytes(String src) {
        src = src.toLowerCase(Locale.getDefault());
        int m, n;
        int length = src.length();
        byte[] ret = new byte[length / 2];
        m = 0;
        for (int i = 0; i < length; i++) {
            byte aRet;
            n = m + 1;
            // stop once no full pair of hex digits is left
            if (n > src.length() - 1) {
                return ret;
            }
            // The first digit becomes the high nibble and the second the low nibble.
            aRet = (byte) ((byte) (Character.digit(src.charAt(m), 16) & 0xFF) << 4 | (byte) (Character.digit(src.charAt(n), 16) & 0xFF));
            ret[i] = aRet;
            m = n + 1;
        }
        return ret;
    }

    /**
     * Blocks the caller until a result comes in. Holding the monitor makes concurrent detections
     * wait their turn, while cancelDetection is not synchronized and can still stop the loop.
     */
    @Override
    public void detectCards(MifareCardCallback callback) {
        try {

            if (!checkVariable()) {
                callback.onError(mCheckCardError);
                return;
            }
            synchronized (this) {
                // Stale results from an earlier search are cleared before the new one starts, so
                // they cannot end it at once.
                mMifareSearchCanceled = false;
                mCardPresent = false;
                mCheckCardError = -1;
                int cardType = AidlConstants.CardType.MIFARE.getValue();
                try {
                    mReadcardOptV2.checkCard(cardType, mCheckCardCallback, 60);
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(-60);
                    return;
                }
                // Polls every 10 ms. A found card wins over an error seen in the same pass, and a
                // cancel returns without calling the callback at all.
                while (true) {
                    if (mCardPresent) {
                        callback.onSuccess(hexStr2Bytes(mUuidCheckCard));
                        return;
                    }

                    if (mCheckCardError != -1) {
                        callback.onError(mCheckCardError);
                        return;
                    }

                    if (mMifareSearchCanceled)
                        return;

                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // Restores the interrupt status so the caller can still see it after this
                        // early return.
                        Thread.currentThread().interrupt();
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Key type A maps to 0 and any other type to 1. The key is checked against the sector's first
     * block, so sector 3 uses block 12. A negative result or an exception clears mAuthenticated.
     */
    @Override
    public int authenticateSector(MifareKeyType keyType, byte[] pinPad,
                                  byte sectorNumber) {

        if (!checkVariable()) {
            return -63;
        }

        try {
            int type;
            if (MifareKeyType.TypeA == keyType) {
                type = 0;
            } else {
                type = 1;
            }

            int ret = mReadcardOptV2.mifareAuth(type, sectorNumber * 4, pinPad);
            if (ret < 0) {
                mAuthenticated = false;
                return -63;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mAuthenticated = false;
            return -63;
        }

        mAuthenticated = true;

        return 0;
    }

    /**
     * The cancel flag is set only after cancelCheckCard returns, so a throwing call leaves the
     * polling loop running.
     */
    @Override
    public void cancelDetection() {
        if (!checkVariable()) {
            return;
        }
        try {
            mReadcardOptV2.cancelCheckCard();
            mMifareSearchCanceled = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void powerOff() {
        if (!checkVariable()) {
            return;
        }
        try {
            int cardType = AidlConstants.CardType.MIFARE.getValue();
            mReadcardOptV2.cardOff(cardType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns success without touching the card.
     */
    @Override
    public int activateCard() {
        return 0;
    }

    /**
     * The block address is sector * 4 + block, so sector 2, block 1 reads block 9.
     */
    @Override
    public int readBlock(byte sectorNumber, byte blockNumber,
                         byte[] buffer) {

        int result = checkConditions(sectorNumber, blockNumber, (byte) 0);
        if (result != 0) {
            return result;
        }

        int blockAddress = sectorNumber * 4 + blockNumber;
        int ret;
        try {
            ret = mReadcardOptV2.mifareReadBlock(blockAddress, buffer);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -66;
        }
        // Success is judged by a 16-byte result from the service, not by zero.
        if (ret != 16) {
            return -66;
        }
        return 0;
    }

    @Override
    public int writeBlock(byte sectorNumber, byte blockNumber, byte[] buffer) {

        int result = checkConditions(sectorNumber, blockNumber, (byte) 0);
        if (result != 0) {
            return result;
        }

        int blockAddress = sectorNumber * 4 + blockNumber;
        int ret;
        try {
            ret = mReadcardOptV2.mifareWriteBlock(blockAddress, buffer);
        } catch (RemoteException e) {
            e.printStackTrace();
            return -66;
        }
        // Unlike mifareReadBlock, mifareWriteBlock signals success with 0.
        if (ret != 0) {
            return -66;
        }
        return 0;
    }

    /**
     * Passing the target block as the third argument makes checkConditions range-check it too. The
     * copy goes through a 16-byte buffer, and readBlock and writeBlock check the conditions again.
     */
    @Override
    public int backupBlock(byte sectorNumber, byte sourceBlockNumber,
                           byte targetBlockNumber) {

        int result = checkConditions(sectorNumber, sourceBlockNumber, targetBlockNumber);
        if (result != 0) {
            return result;
        }

        byte[] buffer = new byte[16];
        int ret = readBlock(sectorNumber, sourceBlockNumber, buffer);
        if (ret < 0) return ret;

        return writeBlock(sectorNumber, targetBlockNumber, buffer);
    }

    /**
     * Same copy as backupBlock; the direction comes only from the order of the arguments.
     */
    @Override
    public int restoreBlock(byte sectorNumber, byte sourceBlockNumber,
                            byte targetBlockNumber) {
        return backupBlock(sectorNumber, sourceBlockNumber, targetBlockNumber);
    }

    /**
     * The third argument is used as the amount, placed as the first byte of a four-byte buffer
     * with zeros after it.
     */
    @Override
    public int decrementValue(byte sectorNumber, byte blockNumber,
                              byte secondBlockNumber) {

        int result = checkConditions(sectorNumber, blockNumber, blockNumber);
        if (result != 0) {
            return result;
        }

        // Starts at -66 so a RemoteException, which leaves ret unchanged, ends as a failure.
        int ret = -66;

        byte buffer[] = {secondBlockNumber, 0x00, 0x00, 0x00};
        int blockAddress = sectorNumber * 4 + blockNumber;

        try {
            ret = mReadcardOptV2.mifareDecValue(blockAddress, buffer);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        if (ret != 0) {
            return -66;
        }
        return 0;
    }

    /**
     * Mirrors decrementValue but calls mifareIncValue.
     */
    @Override
    public int incrementValue(byte sectorNumber, byte blockNumber,
                              byte secondBlockNumber) {

        int result = checkConditions(sectorNumber, blockNumber, blockNumber);
        if (result != 0) {
            return result;
        }

        int ret = -66;
        byte buffer[] = {secondBlockNumber, 0x00, 0x00, 0x00};
        int blockAddress = sectorNumber * 4 + blockNumber;
        try {
            ret = mReadcardOptV2.mifareIncValue(blockAddress, buffer);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (ret != 0) {
            return -66;
        }
        return 0;
    }

    /**
     * The context comes from the "KEY_CONTEXT" config entry, and the pay service is connected here
     * with false, while checkVariable reconnects with true.
     */
    private StoneMifare(Map<String, ?> config) {
        super(config);
        mContext = (Context) config.get("KEY_CONTEXT");
        if (!StringUtils2.isPayServiceConnected(SunmiKernel.getInstance(), mContext)) {
            SunmiKernel.getInstance().connectPayService(false);
        }
    }
}
