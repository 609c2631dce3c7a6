/*
 * Drives PIN entry and key-based encryption on a Sunmi pinpad through the PinPadOptV2 and
 * SecurityOptV2 services held by HardwareServices.instance. getPIN checks its arguments with
 * checkParam, resets shared state and fills a PinPadConfigV2 in init, starts the pad with
 * mPinPadListener, and blocks in getPINOutcome until a listener callback or abort puts one outcome
 * into the single-slot queue mSyncQ. All state is static and shared across calls, and the class
 * lock orders pad start, abort and listener callbacks so each session yields at most one queued
 * outcome. encryptData and getKeyInfo use the security service directly, and the setters configure
 * the next getPIN.
 */
package br.com.talrezo.sunmi.ppcomp;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.NotificacaoCapturaPin;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.TipoNotificacao;
import br.com.talrezo.sunmi.ppcomp.ppcomp.R;

import com.sunmi.pay.hardware.aidlv2.bean.PinPadConfigV2;
import com.sunmi.pay.hardware.aidlv2.bean.PinPadDataV2;
import com.sunmi.pay.hardware.aidlv2.bean.PinPadTextConfigV2;
import com.sunmi.pay.hardware.aidlv2.pinpad.PinPadListenerV2;
import com.sunmi.pay.hardware.aidlv2.pinpad.PinPadOptV2;
import com.sunmi.pay.hardware.aidlv2.security.SecurityOptV2;

import hardware.HardwareServices;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class PINplug {

    /**
     * Digit order reported by the pad for the current session; initPinPad replaces it and may set
     * it to null, which getKeyboardOrder returns as is.
     */
    private static String mKeyboardOrder = "1234567890";

    private static Context mContext;

    /**
     * Outcome codes passed through mSyncQ from the listener or abort to getPINOutcome.
     */
    private static final int OUTCOME_CONFIRM = 0;
    private static final int OUTCOME_CANCEL = 1;
    private static final int OUTCOME_ERROR = 2;

    /**
     * Error code from the last onError callback, mapped to a return code in getPINOutcome.
     */
    private static int mPinError;
    /**
     * Set by abort and checked by getPIN before each pad start, so a cancel that arrives before
     * the pad runs makes getPIN return -402.
     */
    private static boolean mAbortGetPin;
    /**
     * Keeps the cancel-watcher thread polling; it is cleared on abort, on init failure, on
     * exceptions and once an outcome ends the session.
     */
    private static volatile boolean mCheckCancel;
    /**
     * Generation counter: each checkCancel call bumps it, so a watcher from an earlier session
     * exits even when mCheckCancel has been set true again.
     */
    private static volatile int mCheckCancelGen;
    /**
     * True when onConfirm arrived with no PIN data and status 0 or 1; getPINOutcome turns that
     * into -409.
     */
    private static boolean mBypassed;
    private static int mPinpadType = 0;
    /**
     * Eight-byte encrypted PIN block written by onConfirm and copied out in getPINOutcome; getPIN
     * and getPINOutcome have a parameter with the same name, so the field is reached as
     * PINplug.pinCipher there.
     */
    private static byte[] pinCipher = new byte[8];
    /**
     * Capacity 1, so offer drops any outcome that arrives while one is already waiting; init
     * clears it so a stale outcome from an earlier session is not read.
     */
    private static ArrayBlockingQueue<Integer> mSyncQ = new ArrayBlockingQueue<>(1);
    /**
     * Prompt text of the current session, reused in the progress notifications sent to UI.
     */
    private static String mPinCbkMsg = "";
    /**
     * Target index passed to saveCiphertextKey for working keys; encryptData and init then use
     * this index in place of the caller's one.
     */
    private static int mWKKeyIndex;
    private static File mKeyMap;
    private static String mPinpadLayout = "";
    /**
     * Offline PIN tries left; -1 means no count is shown in the start notification.
     */
    private static int remainingTries = -1;
    /**
     * True from the moment the pad is started until the first outcome is taken; listener callbacks
     * and abort offer to mSyncQ only while it is true and clear it, which keeps a later callback
     * from queuing a second outcome.
     */
    private static boolean gfPinpadStarted = false;
    /**
     * Bypass flag of the running session; while it is false, getPIN restarts the pad after a
     * bypassed entry.
     */
    private static boolean gfIsByPass = false;
    private static boolean gfIsByPass_BC = false;
    /**
     * Set by setPinpadType for type 2; configPINText then enables visual impairment mode on the
     * pad.
     */
    private static boolean gfIsBlindMode = false;

    private static PINplug INSTANCE;

    /**
     * Lazily creates the one shared instance with double-checked locking on the class; the
     * instance only serves getKeyboardOrder, as the rest of the class is static.
     */
    public static PINplug getInstance(){
        PINPlugLog.show("</PINplug.getInstance>");

        if (INSTANCE == null)
            synchronized (PINplug.class){
                if (INSTANCE == null)
                    INSTANCE = new PINplug();
            }

        return INSTANCE;
    }

    /**
     * Cancels a running PIN entry. It holds the class lock for the whole step, so neither getPIN's
     * pad start nor a listener callback can interleave with it.
     */
    private static void abort(){
        synchronized (PINplug.class) {
            mAbortGetPin = true;
            mCheckCancel = false;

            PINPlugLog.show("</PINplug.abort - getPinPadOptV2().cancelInputPin() -syncQ offer OUTCOME_CANCEL>");
            try {
                // gfPinpadStarted is cleared before cancelInputPin, so the onCancel that the
                // cancel may trigger finds it false and does not queue a second outcome; abort
                // queues OUTCOME_CANCEL itself.
                if (gfPinpadStarted == true) {
                    gfPinpadStarted = false;

                    try {
                        // Waits 300 ms while holding the lock before cancelling the pad; callbacks
                        // arriving in that time wait for the lock.
                        Thread.sleep(300);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                    getPinPadOptV2().cancelInputPin();
                    PINPlugLog.show("</PINplug.abort - getPinPadOptV2().cancelInputPin() !!!");
                    mSyncQ.offer(OUTCOME_CANCEL);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
                PINPlugLog.show("getPinPadOptV2().cancelInputPin() - Exception");
                // Even when cancelInputPin fails, the waiting getPINOutcome still receives a
                // cancel, provided the pad had been started.
                if (gfPinpadStarted == true) {
                    mSyncQ.offer(OUTCOME_CANCEL);

                }
            }
        }
    }

    /**
     * Formats bytes as upper-case hex, two digits per byte; for example {0x0A, 0xFF} gives "0AFF".
     */
    private static String bytes2HexStr(byte[] b) {

        StringBuilder r = new StringBuilder();
        String hex;

        for (byte bb : b) {

            // The mask keeps a negative byte such as 0xFF from being sign-extended to "ffffffff".
            hex = Integer.toHexString(bb & 0xFF);
            if (hex.length() == 1) {
                r.append("0");
            }

            r.append(hex);
        }

        return r.toString().toUpperCase();
    }

    /**
     * Starts a background thread that polls PPCompImplementation.checkCancel every 100 ms and
     * calls abort when it reports true. abort clears mCheckCancel, so the thread stops after the
     * first abort; a newer checkCancel call also stops it through the generation check.
     */
    private static void checkCancel() {

        // The new generation is captured in the thread so that only the most recent watcher keeps
        // running.
        final int gen = ++mCheckCancelGen;
        mCheckCancel = true;

        new Thread(new Runnable() {
            @Override
            public void run() {

                while (mCheckCancel && gen == mCheckCancelGen) {
                    if (PPCompImplementation.checkCancel())
                        abort();

                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                PINPlugLog.show("</PINplug.checkCancel> - Stopped");
            }
        }).start();

        PINPlugLog.show("</PINplug.checkCancel> - Started");
    }

    /**
     * Asks the security service for the check value of the key at keyIndex; keySystem is 1 for
     * DUKPT and 0 otherwise. Returns the service result, where 0 means the key is present, or -7
     * when the service call throws.
     */
    private static int checkKey(int keyIndex, int keySystem) {

        int ret;
        byte[] checkValue = new byte[4];

        try {
            ret = getSecurityOptV2().getKeyCheckValue(keySystem, keyIndex, checkValue);
            PINPlugLog.show("<PINplug.checkKey - Index = [%d] - keySystem = [%d] - ret = [%d]", keyIndex, keySystem, ret);
        } catch (RemoteException e) {
            e.printStackTrace();
            ret = -7;
        }

        return ret;
    }

    /**
     * Checks the getPIN arguments in order and returns at the first failure: timeout 0 to 60
     * seconds, then 0 <= minLen <= maxLen <= 12, then (online only) PAN length 13 to 19, key index
     * 0 to 99, and that the key exists. Shape errors return -8 and a missing key returns -406;
     * offline PIN skips the PAN and key checks. For example, minLen 4 and maxLen 13 fail with -8.
     */
    private static int checkParam(boolean isDukpt, int keyIndex, int timeout, int minLen, int maxLen, String pan, boolean isOffline) {

        PINPlugLog.show("<PINplug.checkParam>");
        PINPlugLog.setLevel('+');

        // Timeout
        if (timeout < 0 || timeout > 60) {
            PINPlugLog.show("Invalid Timeout (0 - 60) - [%d]", timeout);
            PINPlugLog.setLevel('-');
            PINPlugLog.show("</PINplug.checkParam>");
            return -8;
        }

        // Min/Max Lenght
        if (minLen < 0 || minLen > maxLen || maxLen > 12) {
            PINPlugLog.show("Invalid MIN / MAX LEN - min = [%d] - max = [%d]", minLen, maxLen);
            PINPlugLog.setLevel('-');
            PINPlugLog.show("</PINplug.checkParam>");
            return -8;
        }

        // PAN
        if (!isOffline) {
            // The PAN is read only for online PIN, so offline calls may pass any PAN value.
            if ((pan.length() < 13 || pan.length() > 19)) {
                PINPlugLog.show("Invalid PAN Lenght (13 - 19) - PAN = [%s] - Len = [%d]", pan, pan.length());
                PINPlugLog.setLevel('-');
                PINPlugLog.show("</PINplug.checkParam>");
                return -8;
            }
        }

        // Key Index and Key Type
        if (!isOffline & (keyIndex < 0 || keyIndex > 99)) {
            PINPlugLog.show("Invalid Key Index - [%d]", keyIndex);
            PINPlugLog.setLevel('-');
            PINPlugLog.show("</PINplug.checkParam>");
            return -8;
        }

        // Key Index and Key Type
        if (!isOffline && (checkKey(keyIndex, isDukpt ? 1 : 0) != 0)) {
            PINPlugLog.show("NO Key - keyIndex = [%d]", keyIndex);
            PINPlugLog.setLevel('-');
            PINPlugLog.show("</PINplug.checkParam>");
            return -406;
        }

        PINPlugLog.show("Check Params OK!");
        PINPlugLog.setLevel('-');
        PINPlugLog.show("</PINplug.checkParam>");
        return 0;
    }

    /**
     * Sets the prompt shown on the pad and the pad's keypad behaviour for the next entry. The
     * message is decoded as ISO-8859-1 and also stored in mPinCbkMsg for later notifications.
     * Returns 0, or -7 when a service call throws.
     */
    private static int configPINText(byte[] message) {

        String rawText = new String(message, StandardCharsets.ISO_8859_1);
        String textPIN = rawText;

        PINPlugLog.show("<PINplug.configPINText>");
        PINPlugLog.setLevel('+');

        mPinCbkMsg = textPIN;

        PINPlugLog.show("RawText    = [%s]", textPIN);

        // Texts over 16 characters are split onto two lines after the 16th; a 20-character message
        // becomes 16 characters, a newline and the last 4.
        if (textPIN.length() > 16) {
            PINPlugLog.show("Linha 1    = [%s]", textPIN.substring(0, 16));
            PINPlugLog.show("Linha 2    = [%s]", textPIN.substring(16));
            textPIN = textPIN.substring(0, 16) + "\n" + textPIN.substring(16);
        }

        PinPadTextConfigV2 pinTextConfig = new PinPadTextConfigV2();
        pinTextConfig.inputPin                  = textPIN;
        pinTextConfig.inputOfflinePin           = textPIN;
        pinTextConfig.reinputOfflinePinFormat   = textPIN;

        // Defaults used without a context: silent 1, longPressToClear 0, and cancelToClear 0
        // below.
        int bparam1 = 1, bparam2 = 0;
        if (mContext != null) {
            // beep_on true yields silent 0 and false yields 1.
            bparam1 = mContext.getResources().getBoolean(R.bool.beep_on)? 0 : 1;
            // clean_all_pin_data true yields longPressToClear 0 and false yields 1.
            bparam2 = mContext.getResources().getBoolean(R.bool.clean_all_pin_data)? 0 : 1;
        }

        Bundle sunmiParams = new Bundle();
        sunmiParams.putInt("silent", bparam1);
        PINPlugLog.show("silent=[%d]", bparam1);
        sunmiParams.putInt("longPressToClear", bparam2 );
        PINPlugLog.show("longPressToClear=[%d]", bparam2);
        // cancel_clear true yields cancelToClear 1; without a context the value is 0.
        sunmiParams.putInt("cancelToClear", mContext != null? (mContext.getResources().getBoolean(R.bool.cancel_clear)? 1 : 0) : 0);

        if (gfIsBlindMode) {
            sunmiParams.putInt("visualImpairment", 1);
        }

        try {
            getPinPadOptV2().setPinPadText(pinTextConfig);
            // The text must be set before the mode Bundle; in blind mode the visual impairment
            // parameters follow, and their own failures are caught inside
            // setVisualImpairmentParam.
            getPinPadOptV2().setPinPadMode(sunmiParams);
            if (gfIsBlindMode) {
                setVisualImpairmentParam();
            }
            PINPlugLog.show("getPinPadOptV2().setPinPadText()");
        } catch (RemoteException e) {
            e.printStackTrace();
            PINPlugLog.show("getPinPadOptV2().setPinPadText() - Exception");
            PINPlugLog.setLevel('-');
            PINPlugLog.show("</PINplug.configPINText>");
            return -7;
        }

        PINPlugLog.setLevel('-');
        PINPlugLog.show("</PINplug.configPINText>");
        return 0;
    }

    /**
     * Encrypts data with a DUKPT key or with a working key.
     *
     * @param isDukpt    the is dukpt
     * @param keyIndex   the key index
     * @param wk         the wk
     * @param input      the input
     * @param output     the output
     * @param ksn        the ksn
     * @param inputLen   the input len
     * @param mode128ECB the mode 128 ecb
     * @return the int
     */
    public static int encryptData(boolean isDukpt, int keyIndex, byte[] wk, byte[] input, byte[] output, byte[] ksn, int inputLen, boolean mode128ECB) {

        // Returns 0 on success, -406 when the key is absent, or -7 on any service error or
        // exception. The caller must size output for the cipher text, and ksn for the KSN in the
        // DUKPT case.
        PINPlugLog.show("<PINplug.encryptData>");
        PINPlugLog.setLevel('+');

        PINPlugLog.show("isDUKPT    = [%s]", isDukpt ? "TRUE" : "FALSE");
        PINPlugLog.show("keyIndex   = [%d]", keyIndex);
        PINPlugLog.show("isECB      = [%s]", mode128ECB ? "TRUE" : "FALSE");
        PINPlugLog.show("input      = [%s]", bytes2HexStr(input));
        PINPlugLog.show("inLen      = [%d]", inputLen);
        PINPlugLog.show("workingKey = [%s]", bytes2HexStr(wk));
        PINPlugLog.show("IV         = [%s]", mode128ECB ? "NULL (fixo)" : "ZERADO (Fixo)");

        if (checkKey(keyIndex, isDukpt ? 1 : 0) != 0) {
            PINPlugLog.show("NO Key - keyIndex = [%d]", keyIndex);
            PINPlugLog.setLevel('-');
            PINPlugLog.show("</PINplug.encryptData>");
            return -406;
        }

        // ECB uses mode 0 with a null IV; otherwise mode 1 uses an eight-byte zero IV.
        int iv_mode = mode128ECB ? 0 : 1;
        byte[] ipg = mode128ECB ? null : new byte[8];
        // Only the first inputLen bytes are encrypted, so input must hold at least inputLen bytes
        // or arraycopy throws.
        byte[] inData = new byte[inputLen];

        System.arraycopy(input, 0, inData, 0, inputLen);

        try {
            if (isDukpt) {
                int ret = getSecurityOptV2().dataEncryptDukptEx(0x3, keyIndex, inData, iv_mode, ipg, output);

                if (ret != 0) {
                    PINPlugLog.show("dataEncryptDukptEx Error - [%d]", ret);
                    PINPlugLog.setLevel('-');
                    PINPlugLog.show("</PINplug.encryptData>");
                    return -7;
                }

                PINPlugLog.show("dataEncryptDukptEx - output = [%s]", bytes2HexStr(output));

                // The KSN is read before it is increased, so the value returned to the caller
                // belongs to the key that encrypted this data.
                ret = getSecurityOptV2().dukptCurrentKSN(keyIndex, ksn);

                if (ret != 0) {
                    PINPlugLog.show("dukptCurrentKSN Error - [%d]", ret);
                    PINPlugLog.setLevel('-');
                    PINPlugLog.show("</PINplug.encryptData>");
                    return -7;
                }

                PINPlugLog.show("dukptCurrentKSN - KSN = [%s]", bytes2HexStr(ksn));

                // The KSN is advanced after every DUKPT encryption so that the next call uses a
                // new key.
                ret = getSecurityOptV2().dukptIncreaseKSN(keyIndex);

                if (ret != 0) {
                    PINPlugLog.show("dukptIncreaseKSN Error - [%d]", ret);
                    PINPlugLog.setLevel('-');
                    PINPlugLog.show("</PINplug.encryptData>");
                    return -7;
                }

                PINPlugLog.show("dukptIncreaseKSN - KSN Increased");

                PINPlugLog.setLevel('-');
                PINPlugLog.show("</PINplug.encryptData>");
            } else { // TDES
                // The caller's working key is stored (type 6) at mWKKeyIndex before encrypting,
                // and the data is then encrypted under that stored key.
                int ret = saveCipherTextKey(keyIndex, wk, 6);

                if (ret != 0) {
                    PINPlugLog.show("Save WK Error - [%d]", ret);
                    PINPlugLog.setLevel('-');
                    PINPlugLog.show("</PINplug.encryptData>");
                    return -7;
                }

                ret = getSecurityOptV2().dataEncrypt(mWKKeyIndex, inData, iv_mode, ipg, output);

                if (ret != 0) {
                    PINPlugLog.show("dataEncrypt Error - [%d]", ret);
                    PINPlugLog.setLevel('-');
                    PINPlugLog.show("</PINplug.encryptData>");
                    return -7;
                }

                PINPlugLog.show("dataEncrypt - output = [%s]", bytes2HexStr(output));

                PINPlugLog.setLevel('-');
                PINPlugLog.show("</PINplug.encryptData>");
            }

            return 0;
        } catch (RemoteException e) {
            e.printStackTrace();
            PINPlugLog.show("encryptData - Exception");
            PINPlugLog.setLevel('-');
            PINPlugLog.show("</PINplug.encryptData>");
            return -7;
        }
    }

    /**getKeyInfo
     * Reads the current KSN of the DUKPT key at the given index.
     * @param isDukpt - DUKPT or TDES
     * @param keyIndex - keyIndex
     * @param ksn - receives the KSN
     * @return ERROR CODE
     */
    public static int getKeyInfo(boolean isDukpt, int keyIndex, byte[] ksn) {

        PINPlugLog.show("<PINplug.getKeyInfo>");
        PINPlugLog.setLevel('+');

        PINPlugLog.show("keyIndex   = [%d]", keyIndex);

        // Index range restricted to 0-99
        if (keyIndex < 0 || keyIndex > 99) {
            PINPlugLog.show("Invalid Key Index - [%d]", keyIndex);
            PINPlugLog.setLevel('-');
            PINPlugLog.show("</PINplug.getKeyInfo>");
            return -8;
        }

        // The KSN is read into a ten-byte buffer and copied out only on success, so the caller's
        // array must hold at least 10 bytes and is left untouched on failure.
        byte[] KSN = new byte[10];

        try {
            int ret = getSecurityOptV2().dukptCurrentKSN(keyIndex, KSN);

            if (ret != 0) {
                PINPlugLog.show("dukptCurrentKSN Error - [%d]", ret);
                PINPlugLog.setLevel('-');
                PINPlugLog.show("</PINplug.getKeyInfo>");
                return -406;
            }

            System.arraycopy(KSN, 0, ksn, 0, 10);
        } catch (RemoteException e) {
            e.printStackTrace();
            PINPlugLog.show("dukptCurrentKSN - Exception");
            PINPlugLog.setLevel('-');
            PINPlugLog.show("</PINplug.getKeyInfo>");
            return -406;
        }

        PINPlugLog.show("KSN        = [%s]", bytes2HexStr(ksn));

        PINPlugLog.setLevel('-');
        PINPlugLog.show("</PINplug.getKeyInfo>");
        return 0;
    }

    /**GetPIN -----------------------------------------------------------------------------------------*/
    public static int getPIN(byte[] message, boolean isDukpt, String mainAccountNumber, int keyIndex, int minLength, int maxLength, boolean isByPass, boolean isOfflinePin, boolean isRandomNumberKey, int timeout, byte[] key, byte[] pinCipher, byte[] ksn) {

        // Runs one PIN entry and returns 0 with pinCipher (online PIN) and ksn (DUKPT) filled,
        // -402 on cancel, -8 or -406 from checkParam, -400, -403 or -406 from pad errors, and -7
        // on setup errors, exceptions or timeout.
        PINPlugLog.show("<PINplug.getPIN>");
        PINPlugLog.setLevel('+');

        PINPlugLog.show("mensagem   = [%s]", new String(message, StandardCharsets.ISO_8859_1));
        PINPlugLog.show("isDUKPT    = [%s]", isDukpt ? "TRUE" : "FALSE");
        PINPlugLog.show("pan        = [%s]", mainAccountNumber);
        PINPlugLog.show("keyIndex   = [%d]", keyIndex);
        PINPlugLog.show("minLen     = [%d]", minLength);
        PINPlugLog.show("maxLen     = [%d]", maxLength);
        PINPlugLog.show("isBypass   = [%s]", isByPass ? "TRUE" : "FALSE");
        PINPlugLog.show("isOffline  = [%s]", isOfflinePin ? "TRUE" : "FALSE");
        PINPlugLog.show("isRandom   = [%s]", isRandomNumberKey ? "TRUE" : "FALSE");
        PINPlugLog.show("timeoutSec = [%d]", timeout);
        PINPlugLog.show("workingKey = [%s]", bytes2HexStr(key));

        int ret = checkParam(isDukpt, keyIndex, timeout, minLength, maxLength, mainAccountNumber, isOfflinePin);
        if (ret != 0) {
            PINPlugLog.show("checkParam Error - [%d]", ret);
            PINPlugLog.setLevel('-');
            PINPlugLog.show("</PINplug.getPIN>");
            return ret;
        }

        PinPadConfigV2 pinPadConfig = new PinPadConfigV2();

        // Session state is reset only after the parameters pass, so a rejected call leaves the
        // previous state as it was.
        mAbortGetPin = false;
        gfIsByPass = isByPass;
        gfIsByPass_BC = false;

        ret = init(message, isDukpt, mainAccountNumber, keyIndex, minLength, maxLength, isByPass, isOfflinePin, isRandomNumberKey, timeout, key, pinPadConfig);
        if (ret != 0) {
            mCheckCancel = false;
            PINPlugLog.setLevel('-');
            PINPlugLog.show("init Error - [%d]", ret);
            PINPlugLog.show("</PINplug.getPIN>");
            return -7;
        }

        try {
            PINPlugLog.show("getPinPadOptV2().initPinPad");

            // An abort that arrived during init ends the call before the pad is started.
            if (mAbortGetPin)
                return -402;

            if (UI.getInterface() != null){

                String pinTries = "";
                // Tries are shown only for offline PIN with a known count, as two digits; for
                // example, 3 becomes "03".
                if (isOfflinePin && remainingTries > -1)
                    pinTries = String.format("%02d", remainingTries);

                UI.getInterface().mensagemNotificacao(pinTries,  TipoNotificacao.DSP_INICIA_PIN);
            }

            // Type 0 uses the built-in keypad; type 1 uses the custom layout imported after
            // initPinPad.
            pinPadConfig.setPinPadType(mPinpadType);
            boolean isFirst = true;

            // Restart the PIN entry while the PIN is bypassed without bypass being allowed
            do{

                PINPlugLog.show("getPinPadOptV2().initPinPad (%s)", isFirst? "TRUE" : "FALSE");

                // Each round clears mBypassed so that a bypass from an earlier round cannot cause
                // another restart.
                mBypassed = false;
                // Checking the abort flag, starting the pad and setting gfPinpadStarted under the
                // lock abort uses means an abort either lands before the start (return -402) or
                // after gfPinpadStarted is true (the pad is cancelled and OUTCOME_CANCEL is
                // queued).
                synchronized (PINplug.class) {
                    if (mAbortGetPin){
                        if (UI.getInterface() != null){
                            UI.getInterface().mensagemNotificacao(mPinCbkMsg, TipoNotificacao.DSP_ENCERRA_PIN);
                        }

                        mSyncQ.clear();
                        return -402;
                    }
                    mKeyboardOrder = getPinPadOptV2().initPinPad(pinPadConfig, mPinPadListener);

                    PINPlugLog.show("getPinPadOptV2().initPinPad - KB order = [%s]", mKeyboardOrder == null ? "" : mKeyboardOrder);

                    importPinPadData(mPinpadLayout);
                    gfPinpadStarted = true;
                }

                // The zero-digit progress notification is sent only in the first round; restarts
                // after a bypass do not repeat it.
                if (UI.getInterface() != null && isFirst) {
                    NotificacaoCapturaPin informes = new NotificacaoCapturaPin();
                    informes.informaMensagemCapturaPin(mPinCbkMsg);
                    informes.informaQuantidadeDigitosPin(0);

                    PINPlugLog.show("UI.getInterface().notificacaoCapturaPin");

                    UI.getInterface().notificacaoCapturaPin(informes);
                }

                if (UI.getListener() != null && isFirst) {

                    PINPlugLog.show("UI.getListener().pindata");

                    UI.getListener().pindata(mPinCbkMsg, 0);
                }


                // getPINOutcome returns -409 for a bypassed entry; the loop restarts the pad while
                // bypass is not allowed, and any other result ends the loop.
                ret = getPINOutcome(pinCipher, ksn, pinPadConfig);

                PINPlugLog.show("getPINOutcome - [%s][%d]", gfIsByPass ? "TRUE" : "FALSE", ret);

                isFirst = false;
            }while (!gfIsByPass && ret == -409);

            PINPlugLog.show("getPINOutcome - isBypass=[%s],ret=[%d]", gfIsByPass ? "TRUE" : "FALSE", ret);

            PINPlugLog.setLevel('-');
            PINPlugLog.show("</PINplug.getPIN>");

            if (UI.getInterface() != null){
                UI.getInterface().mensagemNotificacao(mPinCbkMsg, TipoNotificacao.DSP_ENCERRA_PIN);
            }

            return ret;
        } catch (RemoteException | InterruptedException | NullPointerException e) {
            e.printStackTrace();
            mCheckCancel = false;
            PINPlugLog.show("getPinPadOptV2().initPinPad or getPINOutcome - Exception");
            PINPlugLog.setLevel('-');
            PINPlugLog.show("</PINplug.getPIN>");
            return -7;
        }
    }

    /**
     * Gets pin outcome.
     *
     * @param pinCipher    receives the encrypted PIN block
     * @param ksn          the ksn
     * @param pinPadConfig the pin pad config
     * @return the pin outcome
     * @throws RemoteException      the remote exception
     * @throws InterruptedException the interrupted exception
     */
    private static int getPINOutcome(byte[] pinCipher, byte[] ksn, PinPadConfigV2 pinPadConfig) throws RemoteException, InterruptedException {

        // Blocks on mSyncQ for the configured timeout plus 2 s; a 30 s timeout waits 32000 ms. A
        // null poll result (no outcome in time) maps to -1 and falls to the default case, which
        // returns -7.
        int ret;

        PINPlugLog.show("<PINplug.getPINOutcome>");
        PINPlugLog.setLevel('+');
        PINPlugLog.show("Waiting for outcome ...");

        Integer outcome = mSyncQ.poll(pinPadConfig.getTimeout() + 2000, TimeUnit.MILLISECONDS);

        // The cancel watcher is kept alive only when the entry was bypassed and bypass is not
        // allowed, because getPIN is about to restart the pad.
        if(gfIsByPass || !mBypassed) {
            PINPlugLog.show("getPINOutcome - gfIsByPass=[%s],mBypassed=[%s]", gfIsByPass ? "TRUE" : "FALSE" ,mBypassed ? "TRUE" : "FALSE");
            mCheckCancel = false;
        }

        switch (outcome != null ? outcome : -1) {
            case OUTCOME_CONFIRM:

                PINPlugLog.show("<OUTCOME_CONFIRM>");
                PINPlugLog.setLevel('+');
                PINPlugLog.show("PIN Bypassed           = [%s]", mBypassed ? "TRUE" : "FALSE");

                // A bypassed confirm returns -409 before any PIN block or KSN is copied.
                if (mBypassed) {
                    PINPlugLog.setLevel('-');
                    PINPlugLog.show("</OUTCOME_CONFIRM>");
                    PINPlugLog.setLevel('-');
                    PINPlugLog.show("</PINplug.getPINOutcome>");

                    return -409;
                }

                // The PIN block and KSN are handled only for online PIN (type 0); offline PIN
                // returns 0 with nothing copied.
                if (pinPadConfig.getPinType() == 0) {
                    // Copies the field filled by onConfirm into the caller's array; the caller's
                    // array must hold 8 bytes.
                    System.arraycopy(PINplug.pinCipher, 0, pinCipher, 0, 8);
                    PINPlugLog.show("PIN Criptografado      = [%s]", bytes2HexStr(PINplug.pinCipher));

                    // For DUKPT the current KSN is read for the caller and then advanced, in the
                    // same order as in encryptData.
                    if (pinPadConfig.getKeySystem() == 1) {
                        ret = getSecurityOptV2().dukptCurrentKSN(pinPadConfig.getPinKeyIndex(), ksn);

                        if (ret != 0) {
                            PINPlugLog.show("dukptCurrentKSN Error - [%d]", ret);
                            PINPlugLog.setLevel('-');
                            PINPlugLog.show("</OUTCOME_CONFIRM>");
                            PINPlugLog.setLevel('-');
                            PINPlugLog.show("</PINplug.getPINOutcome>");
                            return -7;
                        } else {
                            PINPlugLog.show("dukptCurrentKSN - KSN  = [%s]", bytes2HexStr(ksn));

                            ret = getSecurityOptV2().dukptIncreaseKSN(pinPadConfig.getPinKeyIndex());
                            if (ret != 0) {
                                PINPlugLog.show("dukptIncreaseKSN Error - [%d]", ret);
                                PINPlugLog.setLevel('-');
                                PINPlugLog.show("</OUTCOME_CONFIRM>");
                                PINPlugLog.setLevel('-');
                                PINPlugLog.show("</PINplug.getPINOutcome>");
                                return -7;
                            } else {
                                PINPlugLog.show("dukptIncreaseKSN - KSN Increased");
                            }
                        }
                    }
                }

                PINPlugLog.setLevel('-');
                PINPlugLog.show("</OUTCOME_CONFIRM>");
                PINPlugLog.setLevel('-');
                PINPlugLog.show("</PINplug.getPINOutcome>");
                return 0;

            case OUTCOME_CANCEL:

                PINPlugLog.show("</OUTCOME_CANCEL>");
                PINPlugLog.setLevel('-');
                PINPlugLog.show("</PINplug.getPINOutcome>");

                return -402;

            case OUTCOME_ERROR:

                PINPlugLog.show("<OUTCOME_ERROR>");
                PINPlugLog.setLevel('+');
                PINPlugLog.show("Error = [%d]", mPinError);
                PINPlugLog.setLevel('-');
                PINPlugLog.show("</OUTCOME_ERROR>");
                PINPlugLog.setLevel('-');
                PINPlugLog.show("</PINplug.getPINOutcome>");

                // The KSN is advanced on every pad error, and its result is ignored.
                getSecurityOptV2().dukptIncreaseKSN(pinPadConfig.getPinKeyIndex());

                // Pad error codes are mapped to this class's codes: -60001 gives -400, the three
                // listed codes give -406, and any other code gives -403.
                switch (mPinError) {
                    case -60001:
                        return -400;

                    case -20003:
                    case -3020:
                    case -3004:
                        return -406;

                    default:
                        return -403;
                }

            default:

                PINPlugLog.show("</OUTCOME_UNKNOWN>");
                PINPlugLog.setLevel('-');
                PINPlugLog.show("</PINplug.getPINOutcome>");
                return -7;
        }
    }

    private static PinPadOptV2 getPinPadOptV2() {
        return HardwareServices.instance.pinPadOpt;
    }

    private static SecurityOptV2 getSecurityOptV2() {
        return HardwareServices.instance.securityOpt;
    }

    /**
     * Sends the custom keypad geometry to the pad, only when mPinpadType is 1 and a layout is set.
     * layoutInfo is a JSON object with the integer fields read below and one keymapN entry per
     * key. A missing field, a bad value or a service error is logged and skipped, and the PIN
     * entry continues without the import.
     */
    private static void importPinPadData(String layoutInfo) {

        if (mPinpadType == 1 && !layoutInfo.isEmpty()) {

            PinPadDataV2 m_pinPadData = new PinPadDataV2();
            PINPlugLog.show("</importPinPadData - layoutInfo = [%s]>", layoutInfo);

            try {

                JSONObject txt = new JSONObject(layoutInfo);

                m_pinPadData.numX = txt.getInt("numX");
                m_pinPadData.numY = txt.getInt("numY");
                m_pinPadData.numW = txt.getInt("numW");
                m_pinPadData.numH = txt.getInt("numH");
                m_pinPadData.lineW = txt.getInt("lineW");
                m_pinPadData.cancelX = txt.getInt("cancelX");
                m_pinPadData.cancelY = txt.getInt("cancelY");
                m_pinPadData.cancelW = txt.getInt("cancelW");
                m_pinPadData.cancelH = txt.getInt("cancelH");
                m_pinPadData.rows = txt.getInt("rows");
                m_pinPadData.clos = txt.getInt("clos");

                // Keys are numbered row by row; rows 4 and clos 3 read keymap0 to keymap11.
                for (int i = 0; i < (m_pinPadData.rows * m_pinPadData.clos); i++) {
                    m_pinPadData.keyMap[i] = (byte) txt.getInt(String.format(Locale.US, "keymap%d", i));
                }

                getPinPadOptV2().importPinPadData(m_pinPadData);

            } catch (JSONException | RemoteException e) {
                e.printStackTrace();
                PINPlugLog.show("</importPinPadData - Exception>");
            }
        }
    }

    /**
     * Pad callbacks feed outcomes to getPINOutcome. Each terminal callback takes the class lock,
     * queues its outcome only while gfPinpadStarted is true, and then clears it, so only the first
     * terminal event of a session is delivered.
     */
    private static PinPadListenerV2 mPinPadListener = new PinPadListenerV2.Stub() {

        @Override
        public void onCancel() {

            synchronized (PINplug.class) {

                PINPlugLog.show("mPinPadListener - onCancel");
                if (gfPinpadStarted == true) {
                    mSyncQ.offer(OUTCOME_CANCEL);

                }
                gfPinpadStarted = false;
            }
        }

        @Override
        public void onConfirm(int i, byte[] data) {

            synchronized (PINplug.class) {

                // PIN data of the single byte 00 is stored as an all-zero block; otherwise the
                // first 8 bytes are copied, so data must hold at least 8 bytes.
                if (data != null) {
                    if (TextUtils.equals("00", bytes2HexStr(data)))
                        Arrays.fill(pinCipher, (byte) 0);
                    else
                        System.arraycopy(data, 0, pinCipher, 0, 8);

                    PINPlugLog.show("mPinPadListener - onConfirm - Status = [%d] - pinCipher = [%s]", i, bytes2HexStr(pinCipher));
                }
                else {

                    // No data with status 0 or 1 marks the entry as bypassed; getPINOutcome then
                    // returns -409.
                    if (i == 0 || i == 1){
                        mBypassed = true;
                    }

                    PINPlugLog.show("mPinPadListener - onConfirm - Status = [%d] - bypassed = [%s]", i, mBypassed ? "TRUE" : "FALSE");

                }
                if (gfPinpadStarted == true) {
                    mSyncQ.offer(OUTCOME_CONFIRM);

                }
                gfPinpadStarted = false;
            }
        }

        @Override
        public void onError(int i) {

            synchronized (PINplug.class) {

                PINPlugLog.show("mPinPadListener - onError - [%d]", i);

                // The error code is recorded even when no outcome is queued, so mPinError may hold
                // a code from a late callback.
                mPinError = i;
                if (gfPinpadStarted == true) {
                    mSyncQ.offer(OUTCOME_ERROR);

                }

                gfPinpadStarted = false;
            }
        }

        // Progress callback: forwards the number of digits typed so far to both UI paths. It takes
        // no lock and does not touch mSyncQ.
        @Override
        public void onPinLength(int keyLen) {

            PINPlugLog.show("mPinPadListener - onPinLength - [%d]", keyLen);

            if (UI.getInterface() != null) {
                NotificacaoCapturaPin informes = new NotificacaoCapturaPin();
                informes.informaMensagemCapturaPin(mPinCbkMsg);
                informes.informaQuantidadeDigitosPin(keyLen);

                PINPlugLog.show("mPinPadListener - UI.getInterface().notificacaoCapturaPin");

                UI.getInterface().notificacaoCapturaPin(informes);
            }

            if (UI.getListener() != null) {
                UI.getListener().pindata(mPinCbkMsg, keyLen);
            }

        }
    };

    /**
     * Prepares a session: clears shared state, starts the cancel watcher, sets the prompt, stores
     * the working key when one is needed, and fills pinPadConfig. Returns 0, the configPINText
     * error, or -7 when the working key cannot be stored.
     */
    private static int init(byte[] message, boolean isDukpt, String mainAccountNumber, int keyIndex, int minLength, int maxLength, boolean isByPass, boolean isOfflinePin, boolean isRandomNumberKey, int timeout, byte[] key, PinPadConfigV2 pinPadConfig) {

        PINPlugLog.show("<PINplug.init>");
        PINPlugLog.setLevel('+');

        // The queue and PIN buffer are cleared before the watcher or the pad can produce a new
        // outcome, so nothing from an earlier session is read as this one's result.
        mSyncQ.clear();
        Arrays.fill(pinCipher, (byte) 0);
        mPinError = 0;
        mBypassed = false;

        checkCancel();

        int ret = configPINText(message);
        if (ret != 0) {
            PINPlugLog.show("configPINText Error - [%d]", ret);
            PINPlugLog.setLevel('-');
            PINPlugLog.show("</PINplug.init>");
            return ret;
        }

        // Only online PIN under a plain working key needs the key stored; DUKPT uses the key
        // already at keyIndex.
        if (!isOfflinePin && !isDukpt) {
            try {
                ret = saveCipherTextKey(keyIndex, key, 0x3);
                if (ret != 0) {
                    PINPlugLog.show("Save WK Error - [%d]", ret);
                    PINPlugLog.setLevel('-');
                    PINPlugLog.show("</PINplug.init>");
                    return -7;
                }

                // From here on, the PIN key index is the slot where the working key was stored,
                // not the caller's index.
                keyIndex = mWKKeyIndex;
            } catch (RemoteException e) {
                e.printStackTrace();
                PINPlugLog.show("Save WK Error - Exception");
                PINPlugLog.setLevel('-');
                PINPlugLog.show("</PINplug.init>");
                return -7;
            }
        }

        if (!isOfflinePin) {
            pinPadConfig.setKeySystem(isDukpt ? 1 : 0);
            pinPadConfig.setPinKeyIndex(keyIndex);
            // Takes the 12 PAN digits before the last one; for a 16-digit PAN that is substring(3,
            // 15). checkParam's minimum length of 13 keeps the start index at 0 or above.
            pinPadConfig.setPan(mainAccountNumber.substring(mainAccountNumber.length() - 13, mainAccountNumber.length() - 1).getBytes(StandardCharsets.US_ASCII));
        }

        pinPadConfig.setMinInput(minLength);
        pinPadConfig.setMaxInput(maxLength);
        // Seconds to milliseconds; getPINOutcome adds 2000 ms to this for its wait.
        pinPadConfig.setTimeout(timeout * 1000);
        pinPadConfig.setPinType(isOfflinePin ? 1 : 0);

        pinPadConfig.setSupportbypass(isByPass);
        PINPlugLog.show("Init - setSupportbypass(%s)", isByPass? "TRUE" : "FALSE");

        // Ordered keys are used unless a random key layout was asked for.
        pinPadConfig.setOrderNumKey(!isRandomNumberKey);

        PINPlugLog.show("Init - setPinPadType=(%d)", mPinpadType);
        PINPlugLog.show("Init OK!");

        PINPlugLog.setLevel('-');
        PINPlugLog.show("</PINplug.init>");
        return 0;
    }

    /**
     * Looks up a physical key index in keymap.dat. Each line holds the logical index in characters
     * 1 to 2, the key system in 3, the key type in 4 and the physical index in 5 to 6, so "051012"
     * maps index 5, system 1, type 0 to 12. Returns keyIndex unchanged when the file is absent,
     * -406 when no line matches or reading fails, else the physical index.
     */
    private static int keyMap(int keyIndex, int keyType, int keySystem) {

        PINPlugLog.show("<PINplug.keyMap>");
        PINPlugLog.show("KeyMap Record - (%d, %d, %d)", keyIndex, keySystem, keyType);
        PINPlugLog.setLevel('+');

        int ret;

        mKeyMap = PPCompImplementation.getFile("keymap.dat");

        if (mKeyMap == null) {
            PINPlugLog.show("KeyMap not Found");
            PINPlugLog.setLevel('-');
            PINPlugLog.show("</PINplug.keyMap>");
            return keyIndex;
        }

        try {
            ret = -406; // KeyMap not found

            BufferedReader br = new BufferedReader(new FileReader(mKeyMap));

            PINPlugLog.show("<KeyMap Records>");
            PINPlugLog.setLevel('+');

            int recNo = 0;
            String line;

            while ((line = br.readLine()) != null) {

                PINPlugLog.show("KeyMap Record - %02d - [%s]", recNo, line);

                // A line shorter than six characters or with non-digits throws at parseInt, which
                // the IOException handler does not catch.
                if (Integer.parseInt(line.substring(0, 2)) == keyIndex &&
                        Integer.parseInt(line.substring(2, 3)) == keySystem &&
                        Integer.parseInt(line.substring(3, 4)) == keyType) {

                    ret = Integer.parseInt(line.substring(4, 6));

                    PINPlugLog.show("<KeyMap Record Match>");
                    PINPlugLog.setLevel('+');
                    PINPlugLog.show("Phisical Index = [%d]", ret);
                    PINPlugLog.setLevel('-');
                    PINPlugLog.show("</KeyMap Record Match>");
                    break;
                }

                recNo++;
            }

            PINPlugLog.setLevel('-');
            PINPlugLog.show("</KeyMap Records>");
        } catch (IOException e) {
            e.printStackTrace();
            ret = -406;
            PINPlugLog.show("Read KeyMap Exception..");
        }

        PINPlugLog.setLevel('-');
        PINPlugLog.show("</PINplug.keyMap>");
        return ret;
    }

    /**
     * Stores an encrypted key of the given type at mWKKeyIndex, with id as the decrypting key
     * index, no check value and algorithm 1. It returns the service result, and RemoteException
     * passes to the caller.
     */
    private static int saveCipherTextKey(int id, byte[] workingKey, int type) throws RemoteException {

        PINPlugLog.show("<PINplug.saveCipherTextKey>");
        PINPlugLog.setLevel('+');

        PINPlugLog.show("type       = [%d]", type);
        PINPlugLog.show("WorkingKey = [%s]", bytes2HexStr(workingKey));
        PINPlugLog.show("checkValue = [%s]", "NULL (Fixo)");
        PINPlugLog.show("algType    = [%s]", "KEY_ALG_TYPE_3DES (fixo)");
        PINPlugLog.show("Index      = [%d]", id);

        int ret = getSecurityOptV2().saveCiphertextKey(
                type, workingKey, null, id, 1, mWKKeyIndex);

        PINPlugLog.show("Retorno    = [%d]", ret);

        PINPlugLog.setLevel('-');
        PINPlugLog.show("</PINplug.saveCipherTextKey>");

        return ret;
    }

    /**
     * Sets the context used to read the pinpad configuration resources.
     * @param context - application context
     */
    public static void setContext(Context context) {
        mContext = context;
    }

    /**
     * Sets the PIN bypass flag.
     * @param isprossegby - bypass flag
     */
    public static void setPinBypass(boolean isprossegby) {
        // Stores the flag in gfIsByPass_BC; getPIN resets it to false at the start of each entry.
        gfIsByPass_BC = isprossegby;
    }

    /**
     * Sets the remaining offline PIN tries shown when the PIN entry starts.
     * @param retry - remaining tries
     */
    public static void setPinpadRetry(int retry) {
        // Used by the next getPIN start notification for offline PIN; -1 hides the count.
        remainingTries = retry;
    }

    /**
     * Sets the pinpad type and its keyboard layout.
     * @param type - pinpad type
     * @param layoutInfo - Layout of keyboard
     */
    public static void setPinpadType(int type, String layoutInfo) {
        // Types 1 and 2 take effect only with a non-empty layout; with an empty layout the
        // previous type stays, though the blind flag is still set. Any other type selects 0 and
        // leaves the blind flag as it was. Type 2 stores the layout, but importPinPadData sends it
        // only for type 1.
        if(type == 1) {
            PINPlugLog.show("</setPinpadType [%d]>", type);
            if (!layoutInfo.isEmpty()) {
                PINPlugLog.show("</layoutInfo.isEmpty [%d]>", type);
                mPinpadType = type;
                mPinpadLayout = layoutInfo;
            }
            gfIsBlindMode = false;
        }else if(type == 2){
            PINPlugLog.show("</setPinpadType [%d]>", type);
            if (!layoutInfo.isEmpty()) {
                PINPlugLog.show("</layoutInfo.isEmpty [%d]>", type);
                mPinpadType = type;
                mPinpadLayout = layoutInfo;
            }
            gfIsBlindMode = true;
        }else
            mPinpadType = 0;
    }

    /**
     * Reads blind_mode from resources, where only 0 and 1 are accepted and any other value or a
     * read error gives 0, and sends it with fixed timing and language values. Any failure is
     * printed and ignored, so PIN entry goes on.
     */
    private static void setVisualImpairmentParam() {
            int blindMode = 0;

            if (mContext != null) {
                try {
                    blindMode = mContext.getResources().getInteger(R.integer.blind_mode);

                    if (blindMode < 0 || blindMode > 1)
                        throw new Exception();

                } catch (Exception e) {
                    blindMode = 0;
                }
            }

            try {
                Bundle bundle = new Bundle();
                bundle.putInt("timeoutGap1", 5);
                bundle.putInt("timeoutGap2", 10);
                bundle.putInt("ttsLanguage", 0);
                bundle.putInt("rnibSelectMode", blindMode);
                bundle.putInt("rnibHoldTime", 30);
                getPinPadOptV2().setVisualImpairmentModeParam(bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    /**
     * Instance accessor for the key order of the last pad start; it may be null.
     */
    public String getKeyboardOrder(){
        return mKeyboardOrder;
    }


    /**
     * Nested tag-style trace log. setLevel '+' adds one tab of indent and '-' removes one; a '-'
     * with no indent left throws StringIndexOutOfBoundsException.
     */
    public static class PINPlugLog {

        private PINPlugLog() { }

        private static StringBuilder logLevel = new StringBuilder();

        public static void setLevel(char c) {
            if (c == '+') logLevel.append('\t');
            if (c == '-') logLevel.deleteCharAt(0);
        }

        public static void show(String text, Object... args) {
        }

        public static void showHex(String title, byte[] data, int len) {
        }
    }
}
