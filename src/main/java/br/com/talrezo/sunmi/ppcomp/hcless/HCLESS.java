/*
 * Runs a contactless card payment on the terminal's EMV service. It detects the card and exchanges
 * raw APDUs, collects application, terminal and shared transaction data from the caller, drives
 * the kernel and turns the kernel's callbacks into a result, then passes the host's answer back.
 * All state is static and shared: defApp and defData fill appList and the common fields, the
 * kernel's final-select callback picks appSelected and loads its data, and the listener writes the
 * volatile flags that processTransaction polls every 50 ms. init must run first to create sdk,
 * appList and hcless_Tag, and startTransaction must run before each transaction's defApp and
 * defData calls because it clears appList. After processTransaction, getData followed by
 * getDataValue reads tags, and completeTransaction sends the host response fields.
 */
package br.com.talrezo.sunmi.ppcomp.hcless;


import android.os.Bundle;
import android.os.RemoteException;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Utils;
import br.com.talrezo.sunmi.ppcomp.CheckCard;
import br.com.talrezo.sunmi.ppcomp.hemv.SunMi;

import com.sunmi.pay.hardware.aidl.AidlConstants;
import com.sunmi.pay.hardware.aidlv2.bean.AidV2;
import com.sunmi.pay.hardware.aidlv2.bean.CapkV2;
import com.sunmi.pay.hardware.aidlv2.bean.EMVCandidateV2;
import com.sunmi.pay.hardware.aidlv2.bean.EmvTermParamV2;
import com.sunmi.pay.hardware.aidlv2.emv.EMVListenerV2;

import hardware.HardwareServices;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HCLESS {

    /**
     * CVM outcomes returned by getResultCVMStat. startTransaction resets cvmStat to NONE; the PIN,
     * signature and confirmation-code callbacks raise it, and getODCVM can raise it further.
     */
    static final int HCLESS_CVMRES_NONE = 0;
    static final int HCLESS_CVMRES_ONLINEPIN = 2;
    static final int HCLESS_CVMRES_SIGNATURE = 3;
    static final int HCLESS_CVMRES_ONLPINSIGN = 5;
    static final int HCLESS_CVMRES_MOBDEV = 6;
    static final int HCLESS_RESULT_NONE = -1;

    /**
     * Outcome codes kept in trnResult and read through getResult. completeTransaction takes the
     * same three values as its host result.
     */
    static final int HCLESS_RESULT_NEG = 0;
    static final int HCLESS_RESULT_APR = 1;
    static final int HCLESS_RESULT_ONL = 2;

    static final int HCLESSACT_ONL_DENY = 0;
    static final int HCLESSACT_ONL_APPR = 1;
    static final int HCLESSACT_UNAB_ONL = 2;

    /**
     * Kernel selectors for getVersion, each mapped there to one system parameter name.
     */
    static final byte HCLESS_VERSION_KNL_MAIN = 0x01;
    static final byte HCLESS_VERSION_KNL_VISA = 0x02;
    static final byte HCLESS_VERSION_KNL_MC = 0x03;
    static final byte HCLESS_VERSION_KNL_AMEX = 0x04;
    static final byte HCLESS_VERSION_KNL_DPAS = 0x05;
    static final byte HCLESS_VERSION_KNL_PURE = 0x06;
    static final byte HCLESS_VERSION_KNL_JCB = 0x07;

    /**
     * Candidate applications in defApp order. init creates the list, startTransaction empties it,
     * and appFinalSelect searches it, where order decides ties between partial matches of equal
     * length.
     */
    private static List<HCLESS_App> appList;
    private static HardwareServices sdk;
    /**
     * Set only by appFinalSelect during the kernel run and reset to null by startTransaction.
     * getAppRef, getAppLabel and loadKernelCAPK use it without a null check, so they need a
     * completed final selection.
     */
    private static HCLESS_App appSelected;
    private static HCLESS_Tag hcless_Tag;
    private static boolean isFirstCall;
    private static boolean isCardPresent;
    /**
     * Result buffer of the last getData call, copied out by getDataValue, so the two calls must be
     * made in that order.
     */
    private static byte[] dataValue;
    private static int dataLen;
    /**
     * These three are written from the listener callbacks and read by the polling loop in
     * processTransaction, hence volatile. A value of -1 in mCbkError means the kernel has not
     * finished.
     */
    private static volatile boolean onlineProc;
    private static volatile boolean onDeviceCVM;
    private static volatile int mCbkError;
    private static int trnResult;
    private static int cvmStat;
    /**
     * Host response fields sent back to the kernel by completeTransaction. defData fills _8A
     * directly and the other four from the TLV passed under tag 0x1F04; each is an empty string
     * until then.
     */
    private static String _8A;
    private static String _71;
    private static String _72;
    private static String _89;
    private static String _91;
    /**
     * Amount as a string of decimal digits. defData stores it from tag 0x81 (binary, converted) or
     * tag 0x9F02 (as given), and startTransaction does not reset it.
     */
    private static String _amount;
    private static String _amountOther;
    private static String _trnType;
    private static String _trnDate;
    private static String _trnTime;
    private static int _trnResultHost;
    private static volatile HCLESS instance = null;
    /**
     * Set by the confirmation-code callback for opCode 7. startTransaction only logs it, so a flag
     * from one transaction reaches the next processTransaction, which then clears data with
     * argument 2, skips initEmvProcess and clears the flag.
     */
    private static boolean onDeviceCVMAmex = false;

    /**
     * Kernel callbacks passed to transactProcessEx. Each one answers the service's import call
     * where one is expected and records progress in the shared fields that processTransaction
     * polls.
     */
    private static EMVListenerV2 mEMVListener = new EMVListenerV2.Stub() {

        @Override
        public void onWaitAppSelect(List<EMVCandidateV2> candidates, boolean isFirstSelect) {
            HCLESS_Log.show("mEMVListener - onWaitAppSelect - do nothing");
        }

        @Override
        public void onAppFinalSelect(String tag9F06Value) throws RemoteException {
            HCLESS_Log.show("<mEMVListener - onAppFinalSelect>");
            HCLESS_Log.setLevel('+');

            HCLESS_Log.show("tag9F06Value = [%s]", tag9F06Value);

            // The service expects status 0 when a configured application matched the AID the
            // kernel chose and -1 otherwise, which lets the kernel stop on an AID that was never
            // defined.
            if (appFinalSelect(tag9F06Value)) {
                sdk.mEMVOptV2.importAppFinalSelectStatus(0);
                HCLESS_Log.show("EMVOptV2.importAppFinalSelectStatus(0)");
            } else {
                sdk.mEMVOptV2.importAppFinalSelectStatus(-1);
                HCLESS_Log.show("EMVOptV2.importAppFinalSelectStatus(-1)");
            }

            HCLESS_Log.setLevel('-');
            HCLESS_Log.show("</mEMVListener - onAppFinalSelect>");
        }

        @Override
        public void onConfirmCardNo(String cardNo) throws RemoteException {
            // Only the last digits of the card number are logged
            String maskedCardNo = (cardNo != null && cardNo.length() > 4)
                    ? "****" + cardNo.substring(cardNo.length() - 4) : cardNo;
            HCLESS_Log.show("mEMVListener - onConfirmCardNo - cardNo = [%s]", maskedCardNo);
            HCLESS_Log.show("mEMVListener - onConfirmCardNo - EMVOptV2.importCardNoStatus(0)");

            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            sdk.mEMVOptV2.importCardNoStatus(0);
        }

        @Override
        public void onRequestShowPinPad(int pinType, int remainTime) throws RemoteException {
            HCLESS_Log.show("mEMVListener - onRequestShowPinPad - pinType = [%d] - remainTime = [%d]",
                    pinType, remainTime);

            // Only pinType 0 marks the result as online PIN. Other PIN types are still accepted
            // with status 0 but leave cvmStat unchanged.
            if (pinType == 0) {
                cvmStat = HCLESS_CVMRES_ONLINEPIN;
                HCLESS_Log.show("mEMVListener - onRequestShowPinPad - cvmStat = [HCLESS_CVMRES_ONLINEPIN]");
            }

            sdk.mEMVOptV2.importPinInputStatus(pinType, 0);
            HCLESS_Log.show("mEMVListener - onRequestShowPinPad - EMVOptV2.importPinInputStatus(pinType, 0)");
        }

        @Override
        public void onRequestSignature() throws RemoteException {
            HCLESS_Log.show("mEMVListener - onRequestSignature");
            HCLESS_Log.show("mEMVListener - onRequestSignature - cvmStat = [HCLESS_CVMRES_SIGNATURE]");
            HCLESS_Log.show("mEMVListener - onRequestSignature - EMVOptV2.importSignatureStatus(0)");

            cvmStat = HCLESS_CVMRES_SIGNATURE;
            // Signature is accepted at once with status 0; the signature itself is not captured
            // here.
            sdk.mEMVOptV2.importSignatureStatus(0);
        }

        @Override
        public void onCertVerify(int certType, String certInfo) {
            HCLESS_Log.show("mEMVListener - onCertVerify - do nothing");
        }

        @Override
        public void onOnlineProc() {
            HCLESS_Log.show("mEMVListener - onOnlineProc - onlineProc = true;");
            // The wait loop in processTransaction treats this flag as a finished online request
            // only when appSelected is also set.
            onlineProc = true;
        }

        @Override
        public void onCardDataExchangeComplete() throws RemoteException {
            HCLESS_Log.show("mEMVListener - onCardDataExchangeComplete - BasicOptV2.buzzerOnDevice");
            sdk.mBasicOptV2.buzzerOnDevice(1, 2750, 200, 0);
        }

        @Override
        public void onTransResult(int code, String desc) {
            HCLESS_Log.show("mEMVListener - onTransResult - code = [%d] - desc = [%s]", code, desc);

            // Maps the kernel's final code into trnResult and mCbkError. -4003 sets onDeviceCVM
            // and keeps -4003; -4000 gives a decline with error 0; 1 and 2 give approve and
            // decline and keep the code; any other non-negative code becomes -4002; any other
            // negative code is kept. Example: code 1 sets trnResult to 1 and mCbkError to 1, which
            // the wait loop sees as non-negative, so processTransaction returns 0.
            switch (code) {
                case -4003:
                    HCLESS_Log.show("mEMVListener - onTransResult - onDeviceCVM = true");
                    onDeviceCVM = true;
                    break;
                case -4000:
                    HCLESS_Log.show("mEMVListener - onTransResult - trnResult = HCLESS_RESULT_NEG");
                    trnResult = HCLESS_RESULT_NEG;
                    mCbkError = 0;
                    return;
                case 1:
                    HCLESS_Log.show("mEMVListener - onTransResult - trnResult = HCLESS_RESULT_APR");
                    trnResult = HCLESS_RESULT_APR;
                    break;
                case 2:
                    HCLESS_Log.show("mEMVListener - onTransResult - trnResult = HCLESS_RESULT_NEG");
                    trnResult = HCLESS_RESULT_NEG;
                    break;
                default:
                    if (code >= 0) {
                        HCLESS_Log.show("mEMVListener - onTransResult (code >= 0(=%d)) -> mCbkError = -4002", code);
                        mCbkError = -4002;
                        return;
                    }
            }

            mCbkError = code;
        }

        @Override
        public void onConfirmationCodeVerified() {
            HCLESS_Log.show("mEMVListener - onConfirmationCodeVerified");
            HCLESS_Log.show("mEMVListener - onConfirmationCodeVerified - cvmStat = HCLESS_CVMRES_MOBDEV");
            HCLESS_Log.show("mEMVListener - onConfirmationCodeVerified - onDeviceCVM = true");

            // The wait loop sees onDeviceCVM and returns -94 before reading mCbkError. For opCode
            // 7 the extra flag makes the next processTransaction resume without a fresh
            // initEmvProcess.
            cvmStat = HCLESS_CVMRES_MOBDEV;
            onDeviceCVM = true;

            if (appSelected != null && appSelected.getOpCode() == 7) {
                onDeviceCVMAmex = true;
                HCLESS_Log.show("mEMVListener - onConfirmationCodeVerified - onDeviceCVMAmex = true");
            }
        }

        @Override
        public void onRequestDataExchange(String data) {
            HCLESS_Log.show("mEMVListener - onRequestDataExchange - do Nothing");
        }

        @Override
        public void onTermRiskManagement() {
            HCLESS_Log.show("mEMVListener - onTermRiskManagement - do Nothing");
        }
    };

    /**
     * Waits for a contactless card and returns its UID. uid receives the UID bytes and len
     * receives their count as two big-endian bytes, so uid must hold the whole UID and len at
     * least two bytes. Example: UID "04A1B2C3" fills uid with 4 bytes and len with 0x00 0x04.
     * Returns -21 when no card appears and a translated code on a reader error.
     */
    public static int activate(byte[] len, byte[] uid) {
        HCLESS_Log.show("<HCLESS.activate>");
        HCLESS_Log.setLevel('+');
        HCLESS_Log.show("[CheckCard.CARDTYPE_CLS] 1");
        // Contactless card, 250 timeout
        CheckCard.CardInfo cardInfo = CheckCard.checkFor(4, 250);
        HCLESS_Log.show("[CheckCard.CARDTYPE_CLS] 2");

        if (cardInfo.getErr() != 0) {
            HCLESS_Log.show("</HCLESS.activate: Error: [%d]>", cardInfo.getErr());
            return HCLESS_ErrorCode.translateError(cardInfo.getErr());
        }

        if (!cardInfo.cardFound()) {
            HCLESS_Log.show("</HCLESS.activate: Card not present>");
            return -21;
        }

        HCLESS_Log.show("</HCLESS.activate: Card present>");

        String ssUID = cardInfo.getUID();
        // Two hex characters per byte, so half the string length is the byte count written to uid
        // and len.
        int idx2 = ssUID.length() / 2;

        System.arraycopy(Utils.hexStringToByteArray(cardInfo.getUID()), 0, uid, 0, idx2);

        System.arraycopy(short2byte((short) idx2), 0, len, 0, 2);

        HCLESS_Log.setLevel('-');
        HCLESS_Log.show("</HCLESS.activate>");
        return 0;

    }

    /**
     * Single check without the timeout used by activate. Returns 0 when a card is present, -21
     * when not, and a translated code on a reader error; nothing about the card is returned.
     */
    public static int checkCard() {
        CheckCard.CardInfo cardInfo = CheckCard.checkFor(4);

        if (cardInfo.getErr() != 0) {
            HCLESS_Log.show("</HCLESS.checkCard: Error: [%d]>", cardInfo.getErr());
            return HCLESS_ErrorCode.translateError(cardInfo.getErr());
        }

        if (cardInfo.cardFound()) {
            HCLESS_Log.show("</HCLESS.checkCard: Card Present>");
            return 0;
        }

        return -21;
    }

    /**
     * ByteBuffer writes big-endian by default, so 260 becomes the bytes 0x01 0x04.
     */
    private static byte[] short2byte(short s) {
        ByteBuffer bb = ByteBuffer.allocate(2);
        bb.putShort(s);
        return bb.array();
    }

    /**
     * Sends one APDU to the contactless card. On success rspData holds the response and rspDataLen
     * its length as two big-endian bytes. An absent card or a failed presence check returns -21; a
     * negative length from the service, or -4100 after a RemoteException, is passed through
     * translateError.
     */
    public static int apdu(byte[] cmdData, byte[] rspDataLen,
                           byte[] rspData) {

        HCLESS_Log.show("<HCLESS.apdu>");
        HCLESS_Log.setLevel('+');

        HCLESS_Log.show("cmdData    = [%s]", HCLESS_Util.bytes2HexStr(cmdData));

        int rspDataLen_p = 0;

        try {
            // 2 = card present
            if (sdk.mReadCardOptV2.getCardExistStatus(AidlConstants.CardType.NFC.getValue()) != 2) {

                HCLESS_Log.show("Card = [ABSENT]");
                HCLESS_Log.setLevel('-');
                HCLESS_Log.show("</HCLESS.apdu>");
                return -21;
            }

        } catch (RemoteException e) {
            e.printStackTrace();

            HCLESS_Log.show("Card       = [ABSENT]");
            HCLESS_Log.setLevel('-');
            HCLESS_Log.show("</HCLESS.apdu>");
            return -21;
        }


        try {
            rspDataLen_p = sdk.mReadCardOptV2.transmitApdu(AidlConstants.CardType.NFC.getValue(), cmdData, rspData);

        } catch (RemoteException e) {
            e.printStackTrace();

            // -4100 stands in the same error path as a negative length returned by the service, so
            // the exception goes through translateError like any other failure.
            rspDataLen_p = -4100;
        }

        if (rspDataLen_p < 0) {

            HCLESS_Log.show("getReadCardOptV2().transmitApdu - Error - [%d]", rspDataLen_p);
            HCLESS_Log.setLevel('-');
            HCLESS_Log.show("</HCLESS.apdu>");
            return HCLESS_ErrorCode.translateError(rspDataLen_p);
        }

        HCLESS_Log.show("getReadCardOptV2().transmitApdu - No Error");

        System.arraycopy(short2byte((short) rspDataLen_p), 0, rspDataLen, 0, 2);

        HCLESS_Log.show("rspData    = [%s]", HCLESS_Util.bytes2HexStr(rspData));
        HCLESS_Log.show("rspDataLen = [%s]", Arrays.toString(rspDataLen));
        HCLESS_Log.setLevel('-');
        HCLESS_Log.show("</HCLESS.apdu>");
        return 0;
    }

    /**
     * Turns the contactless field off; a RemoteException reaches the caller.
     */
    public static void powerOff() throws RemoteException {
        sdk.mReadCardOptV2.cardOff(AidlConstants.CardType.NFC.getValue());
        HCLESS_Log.show("</HCLESS.powerOff: ReadCardOptV2.cardOff - CardType = NFC>");
    }

    /**
     * Resets per-transaction state. It does not reset _amount, _trnType, _trnDate, _trnTime,
     * _trnResultHost or onDeviceCVMAmex, so those keep their last values until defData or a
     * callback sets them again.
     */
    public static void startTransaction() {

        HCLESS_Log.show("<HCLESS.startTransaction>");
        HCLESS_Log.setLevel('+');


        SunMi.startTransaction();

        HCLESS_Log.show("sdk.mEMVOptV2.abortTransactProcess()");
        HCLESS_Log.show("sdk.mEMVOptV2.deleteAid(null)");
        HCLESS_Log.show("sdk.mEMVOptV2.deleteCapk(null,null)");

        appList.clear();
        HCLESS_Log.show("appList.clear()");

        appSelected = null;
        HCLESS_Log.show("appSelected = [null]");

        isFirstCall = false;
        HCLESS_Log.show("isFirstCall = [false]");

        isCardPresent = false;
        HCLESS_Log.show("isCardPresent = [false]");

        onlineProc = false;
        HCLESS_Log.show("onlineProc = [false]");

        onDeviceCVM = false;



        HCLESS_Log.show("onDeviceCVM = [false]");

        HCLESS_Log.show("onDeviceCVMAmex = [%s]", (onDeviceCVMAmex) ? "true" : "false");

        dataLen = 0;
        HCLESS_Log.show("dataLen = [0]");

        // -1 is the "kernel still running" marker that keeps the processTransaction wait loop
        // polling.
        mCbkError = -1;
        HCLESS_Log.show("error = [-1]");

        trnResult = HCLESS_RESULT_NONE;
        HCLESS_Log.show("trnResult = [HCLESS_RESULT_NONE]");

        cvmStat = HCLESS_CVMRES_NONE;
        HCLESS_Log.show("cvmStat = [HCLESS_CVMRES_NONE]");

        _8A = "";
        HCLESS_Log.show("_8A = [\"\"]");


        _71 = "";
        HCLESS_Log.show("_71 = [\"\"]");

        _72 = "";
        HCLESS_Log.show("_72 = [\"\"]");

        _89 = "";
        HCLESS_Log.show("_89 = [\"\"]");

        _91 = "";
        HCLESS_Log.show("_91 = [\"\"]");

        // Null means no other amount; getCommonData then reports twelve zeros and
        // loadKernelAidData skips the 9F03 set.
        _amountOther = null;
        HCLESS_Log.show("_amountOther = [null]");

        HCLESS_Log.setLevel('-');
        HCLESS_Log.show("</HCLESS.startTransaction>");
    }

    /**
     * Registers one candidate application. appRef is what getAppRef later returns, and AIDRefData
     * is the key defData uses to attach data to it. Duplicate keys are both appended, but defData
     * only ever finds the first. The AID is also stored as tag 9F06 in the application's AID data.
     */
    public static void defApp(int appRef, byte[] AID, int AIDRefData) {
        HCLESS_Log.show("</HCLESS.defApp: iRef = [%d] - AID = [%s] - iRefData = [%d]>",
                appRef,
                HCLESS_Util.bytes2HexStr(AID),
                AIDRefData);

        String aidHex = HCLESS_Util.bytes2HexStr(AID);

        HCLESS_App app = new HCLESS_App(appRef, aidHex, AIDRefData);
        appList.add(app);
        // 9F06: AID (terminal)
        app.addDataAid(0x9F06, aidHex);

        HCLESS_Log.show("defApp - Adiciona HTAG_AID_TERM [%s]", aidHex);
    }

    /**
     * Routes one tag value by reference and tag type. Reference 0 sends common data (type 4) to
     * addCommonData, sends CAPKs (type 3) to every application defined so far, and keeps the host
     * response tags. Any other reference goes to the matching application's terminal map (type 1)
     * or AID map. Returns -84 when no application has that reference, otherwise 0.
     */
    public static int defData(int appRef, int tag, byte[] value) {
        int tagType = HCLESS_Util.getTagType(tag);

        String hexStr = HCLESS_Util.bytes2HexStr(value);

        HCLESS_Log.show("</HCLESS.defData: TagType = [%s] - TAG =[%08X] - Value = [%s] - RefData [%d]>",
                HCLESS_Log.tagTypeToString(tagType),
                tag,
                hexStr,
                appRef);


        // Reference 0 applies to all applications
        if (appRef == 0) {
            // Common data
            if (tagType == 4) {

                return addCommonData(tag, hexStr);
            }

            // Tratar a adição dos CAPKs separadamente
            if (tagType == 3) {
                // Passes the current appList, so the applications defined before this call are the
                // ones that receive these CAPKs.
                HCLESS_Util.addCAPKList(hexStr, appList);
            } else {

                switch (tag) {
                    case 0x8A:

                        _8A = hexStr;
                        break;
                    // The value is a TLV holding the host response tags. Each is extracted
                    // separately, and a tag that is absent or unparsable becomes an empty string.
                    case 0x1F04:

                        String _cryptoInfoData = hexStr;

                        _71 = getTagDataFromTLV(0x71, _cryptoInfoData);
                        _72 = getTagDataFromTLV(0x72, _cryptoInfoData);

                        _89 = getTagDataFromTLV(0x89, _cryptoInfoData);

                        _91 = getTagDataFromTLV(0x91, _cryptoInfoData);
                        break;
                    case 0xDF8E02:

                        // The first byte is sign-extended into the int, so 0x80 is stored as -128.
                        _trnResultHost = value[0];
                        break;
                    default:
                }
            }

            return 0;
        }
        // Procura aplicacao.

        HCLESS_App appAux = null;

        // Linear search that stops at the first application with this reference.
        for (HCLESS_App app : appList) {
            if (app.getiRefData() == appRef) {
                appAux = app;
                break;
            }
        }

        if (appAux == null) {

            HCLESS_Log.show("<HCLESS.defData - NOCANDIDATE>");
            HCLESS_Log.setLevel('+');
            HCLESS_Log.show("RefData [%d] - TagType = [%s] - TAG =[%08X] - Value = [%s]", appRef, tagType, tag, hexStr);
            HCLESS_Log.show("No APP for iRefData = [%d]", appRef);
            HCLESS_Log.setLevel('-');
            HCLESS_Log.show("</HCLESS.defData - NOCANDIDATE>");

            return -84;
        }

        // Terminal data
        if (tagType == 1) {
            // getData reads tag type 1 back from the selected application's terminal map, and
            // loadKernelTerminalData builds the kernel's terminal parameters from it.
            appAux.addDataTerm(tag, hexStr);
        } else {
            appAux.addDataAid(tag, hexStr);
        }

        return 0;
    }

    /**
     * Valid only after appFinalSelect has set appSelected during processTransaction.
     */
    public static int getAppRef() {

        int rc;
        rc = appSelected.getiRef();

        HCLESS_Log.show("</HCLESS.getAppRef: appRef = [%d]>", rc);
        return rc;
    }

    /**
     * Reads the label tag 0x1F0C from the kernel for the selected application's opCode, replaces
     * non-printable bytes with spaces and returns exactly 16 characters. Example: a 12-character
     * label gains 4 trailing spaces, and a 20-character label loses its last 4. A non-positive
     * size from getPropTag gives 16 spaces.
     */
    public static String getAppLabel() {
        String ss;
        StringBuilder sbLabel = new StringBuilder();
        byte[] label = new byte[50];
        int labelSize;

        labelSize = hcless_Tag.getPropTag(0x1F0C, label,
                appSelected.getOpCode());

        for (int idx = 0; idx < labelSize; idx++) {
            // Java bytes are signed, so bytes from 0x80 up arrive negative and fall under the
            // below-0x20 test, becoming spaces.
            int val = label[idx];

            // Non-printable chars are replaced by spaces
            if (val < 0x20 || val > 0x7E)
                val = 0x20;

            sbLabel.append(String.format("%c", val));
        }

        // Left-justified, padded to 16 and cut at 16 characters.
        ss = String.format("%-16.16s", sbLabel.toString());

        HCLESS_Log.show("<HCLESS.getAppLabel: AppLabel = [%s]>", ss);

        return ss;
    }

    public static int getResult() {
        return trnResult;
    }

    /**
     * getODCVM may raise cvmStat to MOBDEV from kernel tags before the value is returned, so this
     * can differ from what the callbacks set.
     */
    public static int getResultCVMStat() {
        getODCVM();

        HCLESS_Log.show("</HCLESS.getResultCVMStat: cvmStat = [%d]>",
                cvmStat);
        return cvmStat;
    }

    /**
     * Reads the system parameter for the chosen kernel and keeps only the digits after its last
     * space. Example: "Kernel V 12" gives "12". An unknown selector, a null parameter, or text
     * that does not end in a space and digits gives an empty string.
     */
    public static String getVersion(byte kernel) throws RemoteException {
        String version = "";
        String fullVersion;

        switch (kernel) {
            case HCLESS_VERSION_KNL_MAIN:
                fullVersion = sdk.mBasicOptV2.getSysParam("EntryVersion");
                break;
            case HCLESS_VERSION_KNL_VISA:
                fullVersion = sdk.mBasicOptV2.getSysParam("PaywaveVersion");
                break;
            case HCLESS_VERSION_KNL_MC:
                fullVersion = sdk.mBasicOptV2.getSysParam("PaypassVersion");
                break;
            case HCLESS_VERSION_KNL_AMEX:
                fullVersion = sdk.mBasicOptV2.getSysParam("AEVersion");
                break;
            case HCLESS_VERSION_KNL_DPAS:
                fullVersion = sdk.mBasicOptV2.getSysParam("DPASVersion");
                break;
            case HCLESS_VERSION_KNL_PURE:
                fullVersion = sdk.mBasicOptV2.getSysParam("PUREVersion");
                break;
            case HCLESS_VERSION_KNL_JCB:
                fullVersion = sdk.mBasicOptV2.getSysParam("JCBVersion");
                break;
            default:
                fullVersion = "";
                break;
        }

        if (fullVersion != null) {
            HCLESS_Log.show("</HCLESS.getVersion: FULL Version = [%s]>", fullVersion);

            // The version number is the last word of the full version
            Matcher matcher = Pattern.compile("[\\w\\s]+ (\\d+)$").matcher(fullVersion);
            if (matcher.find()) {
                version = matcher.group(1);
            }
        }

        HCLESS_Log.show("</HCLESS.getVersion: Version = [%s]>", version);
        return version;
    }

    /**
     * Stores one common transaction value. Tags 0x9F03, 0x9A and 0x9F21 are also pushed to the
     * kernel with opCode 0; 0x9C is only stored, and other tags are ignored. Always returns 0,
     * even when setTlv throws.
     */
    private static int addCommonData(int tag, String value) {
        int rc = 0;
        switch (tag) {
            case 0x81:
                // The hex value is read as a 4-byte big-endian int and kept in decimal. Example:
                // "000003E8" becomes "1000".
                _amount = String.valueOf(ByteBuffer.wrap(HCLESS_Util.hexStr2Bytes(value)).getInt());
                break;
            case 0x9F02:
                _amount = value;
                break;
            case 0x9F03:
                _amountOther = value;
                try {
                    // Twelve zeros count as no other amount: the field becomes null and nothing is
                    // sent to the kernel.
                    if (value != null && value.equals("000000000000")) {
                        _amountOther = null;
                    } else {
                        // Integer.toHexString gives the tag in lowercase, for example "9f03".
                        sdk.mEMVOptV2.setTlv(0, Integer.toHexString(tag), _amountOther);
                    }
                    HCLESS_Log.show("SetTLV - opCode = [OP_NORMAL=%d] - Tag = [9F03] - Value = [%s]", 0, _amountOther == null ? "null" : _amountOther);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case 0x9C:
                _trnType = value;
                break;
            case 0x9A:
                _trnDate = value;
                try {
                    sdk.mEMVOptV2.setTlv(0, Integer.toHexString(tag), _trnDate);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
            case 0x9F21:
                _trnTime = value;
                try {
                    sdk.mEMVOptV2.setTlv(0, Integer.toHexString(tag), _trnTime);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                break;
        }
        return rc;
    }

    /**
     * Rebuilds a common value as hex for getData. 0x81 converts the decimal amount back through
     * HCLESS_Util with width 4; 0x9F02 and 0x9F03 are left-padded with zeros to 12 digits; the
     * other three are returned as stored. Example: "1000" under 0x9F02 gives "000000001000".
     * Unknown tags give null.
     */
    private static String getCommonData(int tag) {

        String ret = null;

        HCLESS_Log.show("</HCLESS.COMMON: HTAG_AMOUNT_BIN=[%s]>", _amount);

        HCLESS_Log.show("</HCLESS.COMMON: HTAG_AMOUNTOTH_N=[%s]>", _amountOther);

        HCLESS_Log.show("</HCLESS.COMMON: HTAG_TRNTYPE=[%s]>", _trnType);

        HCLESS_Log.show("</HCLESS.COMMON: HTAG_TRNDATE=[%s]>", _trnDate);

        HCLESS_Log.show("</HCLESS.COMMON: HTAG_TRNTIME=[%s]>", _trnTime);

        switch (tag) {
            case 0x81:
                ret = HCLESS_Util.numStrToHexStrArray(_amount, 4);
                break;
            case 0x9F03:
                if (_amountOther != null) {
                    String amountOtherCompl = "";
                    for (int i = 0; i < 12 - _amountOther.length(); i++)
                        amountOtherCompl = amountOtherCompl + "0";
                    // A null other amount gives twelve zeros; "500" gives "000000000500".
                    ret = new StringBuilder(amountOtherCompl).append(_amountOther).toString();
                } else {
                    ret = "000000000000";
                }
                break;
            case 0x9F02:
                String amountCompl = "";
                // An amount already 12 characters long, as one stored from tag 0x9F02, is returned
                // unchanged.
                for (int i = 0; i < 12 - _amount.length(); i++)
                    amountCompl = amountCompl + "0";
                ret = new StringBuilder(amountCompl).append(_amount).toString();
                break;
            case 0x9C:
                ret = _trnType;
                break;
            case 0x9A:
                ret = _trnDate;
                break;
            case 0x9F21:
                ret = _trnTime;
                break;
        }
        return ret;
    }

    /**
     * Looks a tag up in priority order: proprietary kernel tag, EMV kernel tag, DF14 from the
     * selected application's AID data, the selected application's terminal data for type 1, then
     * common data for type 4. The first hit is left in dataValue and dataLen for getDataValue and
     * 0 is returned; otherwise -86. Before a final selection, opCode 0 is used for the kernel
     * lookups.
     */
    public static int getData(int tag) {
        int opCode = 0;

        if (appSelected != null)
            opCode = appSelected.getOpCode();

        int tagType = HCLESS_Util.getTagType(tag);

        HCLESS_Log.show("</HCLESS.getData: TagType = [%s] - TAG =[%08X] - opCode = [%d]>",
                HCLESS_Log.tagTypeToString(tagType),
                tag,
                opCode);

        // A fresh 512-byte buffer per call; the length, not the buffer size, marks the valid
        // bytes.
        dataValue = new byte[512];
        dataLen = hcless_Tag.getPropTag(tag, dataValue, opCode);


        // Prioridade. (Propietária)
        if (dataLen > 0) {
            return 0;
        }

        // EMV Tags
        dataLen = hcless_Tag.getEMVTag(tag, dataValue, opCode);


        if (dataLen > 0) {

            HCLESS_Log.show("</HCLESS.getData: (hcless_Tag.getEMVTag)=(%d)",
                    dataLen);
            return 0;
        }

        // DF14 is answered from the AID map as a single byte whenever an application is selected,
        // without checking that the map holds it.
        if ((tag == 0xDF14) &&
                (appSelected != null)) {
            dataValue = new byte[1];
            String value = appSelected.getDataAid().get(tag);
            dataValue[0] = (byte) HCLESS_Util.hexStr2Byte(value);
            dataLen = dataValue.length;

            HCLESS_Log.show("</HCLESS.getData: (appSelected.getDataAid().get(tag))=(%d)",
                    dataLen);

            return 0;

        }

        // Terminal data
        if ((tagType == 1) &&
                (appSelected != null) &&
                (appSelected.getDataTerm().get(tag) != null)) {
            dataValue =
                    HCLESS_Util.hexStr2Bytes(appSelected.getDataTerm().get(tag));

            dataLen = dataValue.length;

            if (dataLen > 0) {
                HCLESS_Log.show("</HCLESS.getData: (appSelected.getDataTerm().get(tag))=(%d)",
                        dataLen);
                return 0;
            }
        }

        // Common data
        if (tagType == 4) {

            String dataCommon = getCommonData(tag);

            HCLESS_Log.show("</HCLESS.COMMON: value[%08X]=[%s]>", tag, dataCommon);

            if ((dataCommon != null) && (!dataCommon.isEmpty())) {
                dataValue = HCLESS_Util.hexStr2Bytes(dataCommon);
                dataLen = dataValue.length;
                HCLESS_Log.show("</HCLESS.COMMON: value(len=%d)=[%s]>",
                        dataLen, HCLESS_Util.bytes2HexStr(dataValue));

                if (dataLen > 0) {
                    return 0;
                }
            }
        }


        HCLESS_Log.show("</HCLESS.getData: DATA NOT FOUND>");
        return -86;
    }

    /**
     * Copies the value found by the last getData into value, which must hold dataLen bytes, and
     * returns that length. After a getData that returned -86, dataLen is never positive, so this
     * also returns -86.
     */
    public static int getDataValue(byte[] value) {

        if (dataLen > 0) {
            System.arraycopy(dataValue, 0, value, 0, dataLen);
            HCLESS_Log.show("</HCLESS.getDataValue: value(len=%d)=[%s]>",
                    dataLen, HCLESS_Util.bytes2HexStr(dataValue));
            return dataLen;
        }

        HCLESS_Log.show("</HCLESS.getDataValue: DATA NOT FOUND");
        return -86;
    }

    /**
     * Passes the host decision and the stored response fields to the kernel. The kernel's output
     * bytes are only logged, and the caller always gets stat back unchanged, whatever the service
     * returns.
     */
    public static int completeTransaction(int stat) {
        String[] tag;
        String[] value;
        int onlineStatus = stat;

        HCLESS_Log.show("<HCLESS.completeTransaction>");
        HCLESS_Log.setLevel('+');

        HCLESS_Log.show("onResult = [%d]", stat);

        // stat: 0 = negado, 1 = aprovado, 2 = unableToGoOnline
        switch (stat) {

            // Host result to service status: decline 0 becomes 1, approve 1 becomes 0, and 2 stays
            // 2. Any other value is passed on unchanged. Example: an approved stat of 1 is sent as
            // 0.
            case HCLESS_RESULT_NEG:

                onlineStatus = 1;
                HCLESS_Log.show("stat = [%d] - HCLESSACT_ONL_DENY", onlineStatus);
                break;
            case HCLESS_RESULT_APR:

                onlineStatus = 0;
                HCLESS_Log.show("stat = [%d] - HCLESSACT_ONL_APPR", onlineStatus);
                break;
            case HCLESS_RESULT_ONL:

                onlineStatus = 2;
                HCLESS_Log.show("stat = [%d] - HCLESSACT_UNAB_ONL", onlineStatus);
                break;
        }
        HCLESS_Log.show("<importOnlineProcStatus>");
        HCLESS_Log.setLevel('+');
        try {

            // The two arrays are read pairwise by the service, so tag and value positions must
            // stay aligned. Fields that defData never filled are sent as empty strings.
            tag = new String[]{"71", "72", "91", "8A", "89"};
            value = new String[]{_71, _72, _91, _8A, _89};

            HCLESS_Log.show("<TAGs>");
            HCLESS_Log.setLevel('+');

            for (int idx = 0; idx < tag.length; idx++)
                HCLESS_Log.show("TAG = [%s]", tag[idx]);

            HCLESS_Log.setLevel('-');
            HCLESS_Log.show("</TAGs>");

            HCLESS_Log.show("<Values>");
            HCLESS_Log.setLevel('+');

            for (int idx = 0; idx < value.length; idx++)
                HCLESS_Log.show("Value = [%s]", value[idx]);

            HCLESS_Log.setLevel('-');
            HCLESS_Log.show("</Values>");


            byte[] out = new byte[1024];

            HCLESS_Log.show("EMVOptV2.importOnlineProcStatus(stat, tags, values, out)");
            // A non-negative rc is taken as the number of valid bytes in out, which is why only
            // that prefix is logged.
            int rc = sdk.mEMVOptV2.importOnlineProcStatus(onlineStatus, tag, value, out);

            if (rc < 0) {
                HCLESS_Log.show("EMVOptV2.importOnlineProcStatus - Error = [%d]", rc);
            } else {
                HCLESS_Log.show("EMVOptV2.importOnlineProcStatus - out = [%s]",
                        HCLESS_Util.bytes2HexStr(Arrays.copyOf(out, rc)));
            }

            HCLESS_Log.show("EMVOptV2.importOnlineProcStatus - N\u00c3\u00a3o faz nada com a saida (out)");
        } catch (Exception e) {
            e.printStackTrace();
            HCLESS_Log.show("EMVOptV2.importOnlineProcStatus - Exception");
        }

        HCLESS_Log.setLevel('-');
        HCLESS_Log.show("</importOnlineProcStatus>");

        HCLESS_Log.show("onResult = [%d]", stat);

        HCLESS_Log.setLevel('-');
        HCLESS_Log.show("<HCLESS.completeTransaction>");
        return stat;

    }

    /**
     * Double-checked locking on the volatile field creates one instance. Every other member shown
     * is static, so the instance carries no state of its own.
     */
    public static HCLESS getInstance() {

        if (instance == null) {
            synchronized (HCLESS.class) {
                if (instance == null) {

                    instance = new HCLESS();
                }
            }
        }
        return instance;
    }

    /**
     * Must run before any other method, since sdk, appList and hcless_Tag are null until then.
     * Calling it again replaces appList and discards the applications already defined.
     */
    public static void init() {
        HCLESS_Log.show("<HCLESS.init>");
        HCLESS_Log.setLevel('+');
        sdk = HardwareServices.instance;
        appList = new ArrayList<HCLESS_App>();
        hcless_Tag = new HCLESS_Tag(sdk);


        HCLESS_Log.show("Get SDK Instance");
        HCLESS_Log.show("New appList");
        HCLESS_Log.show("New HCLESS_Tag");

        HCLESS_Log.setLevel('-');
        HCLESS_Log.show("</HCLESS.init>");
    }

    /**
     * Loads every defined application into the kernel, starts the contactless flow with amount and
     * type, then blocks, polling every 50 ms. It returns 0 with trnResult set to online when the
     * kernel asks for online processing, -94 for on-device verification, 0 when a callback
     * reported a result, or a translated error. The loop has no time limit; it ends only when one
     * of these conditions is met.
     */
    public static int processTransaction() {
        HCLESS_Log.show("<HCLESS.processTransaction>");
        HCLESS_Log.setLevel('+');

        try {
            if (onDeviceCVMAmex) {
                sdk.mEMVOptV2.clearData(2);
                HCLESS_Log.show("n\u00c3\u00a3o realiza EMVOptV2.initEmvProcess");
                HCLESS_Log.show("onDeviceCVMAmex = true");
                onDeviceCVMAmex = false;
            } else {
                sdk.mEMVOptV2.clearData(0);
                HCLESS_Log.show("EMVOptV2.initEmvProcess");
                sdk.mEMVOptV2.initEmvProcess();
            }

            int rc = 0;

            // Applications are loaded in defApp order, and the first one whose AID the service
            // rejects ends the call with that code (-3) before the kernel starts.
            for (HCLESS_App app : appList) {
                if ((rc = loadKernelAidData(app)) != 0) {
                    HCLESS_Log.show("loadKernelData error - [%d]", rc);
                    HCLESS_Log.setLevel('-');
                    HCLESS_Log.show("</HCLESS.processTransaction>");
                    return rc;
                }
            }

        } catch (RemoteException e) {
            HCLESS_Log.show("EMVOptV2.initEmvProcess or loadKernelData - Exception");
            e.printStackTrace();
        }

        HCLESS_Log.show("<Transaction Process>");
        HCLESS_Log.setLevel('+');

        Bundle bundle = null;


        try {
            bundle = new Bundle();

            HCLESS_Log.show("bundle - amount = [%s]", _amount);
            bundle.putString("amount", _amount);

            HCLESS_Log.show("bundle - transType = [%s]", _trnType);
            bundle.putString("transType", _trnType);

            HCLESS_Log.show("bundle - flowType = [%d]", 1);
            bundle.putInt("flowType", 1);

            AidlConstants.CardType cardType = AidlConstants.CardType.NFC;
            HCLESS_Log.show("bundle - cardType = [%d]", cardType.getValue());
            bundle.putInt("cardType", cardType.getValue());

            // Reset just before the start so a value left from an earlier step cannot end the wait
            // loop early.
            mCbkError = -1;

            sdk.mEMVOptV2.transactProcessEx(bundle, mEMVListener);
            HCLESS_Log.show("EMVOptV2.transactProcessEx");

        } catch (Exception e) {
            e.printStackTrace();
            // -3 makes the loop's first pass leave through the error branch with
            // translateError(-3).
            mCbkError = -3;
        }

        HCLESS_Log.setLevel('-');
        HCLESS_Log.show("</Transaction Process>");

        HCLESS_Log.show("Kernel Processing Waiting...");


        // Waits for the kernel callbacks (mCbkError stays -1 while processing)
        while (true) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            // An online request only counts once a final selection happened; without one, the loop
            // keeps waiting.
            if (onlineProc && appSelected != null) {

                trnResult = HCLESS_RESULT_ONL;

                HCLESS_Log.show("onlineProc && appSelected != null -- HCLESSERR_NONE");
                HCLESS_Log.show("Result = HCLESS_RESULT_ONL = [%d]", trnResult);

                HCLESS_Log.setLevel('-');
                HCLESS_Log.show("</HCLESS.processTransaction>");
                return 0;
            }

            // Checked before the error code, so the -4003 kept by onTransResult is never
            // translated; the caller sees -94.
            if (onDeviceCVM) {
                HCLESS_Log.show("onDeviceCVM -- HCLESSERR_SEEPHONEERR");
                HCLESS_Log.setLevel('-');
                HCLESS_Log.show("</HCLESS.processTransaction>");
                return -94;
            }

            // One read of the volatile field, so both tests below see the same value.
            int cbkError = mCbkError;

            // Non-negative covers the -4000 decline (0) and the approve and decline codes (1, 2);
            // the outcome is already in trnResult.
            if (cbkError >= 0) {
                HCLESS_Log.show("mCbkError >= 0 - mCbkError = [%d] -- HCLESSERR_NONE", cbkError);
                HCLESS_Log.show("Result = HCLESS_RESULT_XXX = [%d]", trnResult);

                HCLESS_Log.setLevel('-');
                HCLESS_Log.show("</HCLESS.processTransaction>");
                return 0;
            }


            if (cbkError != -1) {
                HCLESS_Log.show("mCbkError != -1 - mCbkError = [%d] -- Break", cbkError);

                if (mCbkError != 0) {

                    try {
                        HCLESS_Log.show("EMVOptV2.abortTransactProcess()");
                        sdk.mEMVOptV2.abortTransactProcess();

                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }

                    int error = mCbkError;

                    // -4103 and -4125 get their code refined from the card's status bytes in the
                    // else branch. Other codes only get the refund check for -4002.
                    if ((error != -4103) && (error != -4125)) {

                        // Refund
                        if ((error == -4002) && _trnType.equals("20")) {
                            // Example: a refund that ends in -4002 on opCode 1 with 9F27 first
                            // byte 0x00 is turned into a decline with error 0 and a return of 0
                            // instead of an error.
                            if ((appSelected != null) && (appSelected.getOpCode() == 1)) {
                                byte[] temp = new byte[10];
                                // 9F27: Cryptogram Information Data
                                int len = hcless_Tag.getEMVTag(0x9F27, temp, 1);
                                HCLESS_Log.show("TAG HTAG_CRYPTOINFO=(%X)(opCode=%d)-len(%d)-[%02X]",
                                        0x9F27, 1, len, temp[0]);
                                if ((len >= 1) && (temp[0] == 0x00)) {

                                    trnResult = HCLESS_RESULT_NEG;
                                    mCbkError = 0;
                                    HCLESS_Log.show("mCbkError >= 0 - mCbkError = [%d] -- HCLESSERR_NONE", mCbkError);
                                    HCLESS_Log.show("Result = HCLESS_RESULT_XXX = [%d]", trnResult);
                                    HCLESS_Log.setLevel('-');
                                    HCLESS_Log.show("</HCLESS.processTransaction>");

                                    return 0;
                                }
                            } else if (appSelected == null) {
                                HCLESS_Log.show("appSelected == [null]");
                            } else {
                                HCLESS_Log.show("appSelected.getOpCode() = [%d]", appSelected.getOpCode());
                            }
                        }

                    } else {

                        int opCode = 0;

                        if (appSelected != null)
                            opCode = appSelected.getOpCode();

                        byte[] temp = new byte[10];
                        // Reads the proprietary tag DF817F for the selected opCode. Bytes 1 and 2
                        // are compared below; byte 0 is only logged.
                        int len = hcless_Tag.getEMVTag(0xDF817F, temp, opCode);

                        HCLESS_Log.show("TAG HCLESSTAG_PROP_SWAB=(%X)(opCode=%d)-len(%d)-[%02X%02X%02X]",
                                0xDF817F,
                                opCode,
                                len,
                                temp[0], temp[1], temp[2]);

                        // If the kernel of the selected application has no such tag, the read is
                        // retried with opCode 0.
                        if ((len < 0) && (opCode != 0)) {
                            len = hcless_Tag.getEMVTag(0xDF817F, temp, 0);
                            HCLESS_Log.show("TAG HCLESSTAG_PROP_SWAB=(%X)(opCode=%d)-len(%d)-[%02X%02X%02X]",
                                    0xDF817F,
                                    opCode,
                                    len,
                                    temp[0], temp[1], temp[2]);
                        }

                        // Traced cases: -4125 with bytes 69 85 stays -4125; -4125 with fewer than
                        // 3 bytes, or anything other than 90 00, becomes -4100; -4125 with 90 00
                        // stays; -4103 with 6A 81 becomes -4105; any other -4103 stays.
                        if ((mCbkError == -4125) && (len >= 3) && (temp[1] == 0x69) && (temp[2] == (byte) 0x85)) {
                            HCLESS_Log.show("Ajuste mCbkError = [%d]", mCbkError);
                            // Mantem mesmo erro
                        } else {

                            if ((mCbkError == -4125) && ((len < 3) || (temp[1] != (byte)0x90) || (temp[2] != 0x00))) {
                                mCbkError = -4100;
                                HCLESS_Log.show("Ajuste mCbkError = [%d]", mCbkError);
                            } else {
                                if ((mCbkError == -4103) && (len >= 3) && (temp[1] == 0x6a) && (temp[2] == (byte) 0x81)) {
                                    mCbkError = -4105;
                                    HCLESS_Log.show("Ajuste mCbkError = [%d]", mCbkError);
                                }
                            }
                        }
                    }
                }

                HCLESS_Log.show("Finish - Return = [%d]", mCbkError);

                HCLESS_Log.setLevel('-');
                HCLESS_Log.show("</HCLESS.processTransaction>");
                return HCLESS_ErrorCode.translateError(mCbkError);
            }
        }

    }

    /**
     * Builds the kernel AID record for one application and adds it; a non-zero reply returns -3.
     * It is called for every application in processTransaction and again for the chosen one in
     * appFinalSelect, so everything here must tolerate running twice for the same application.
     */
    private static int loadKernelAidData(HCLESS_App app)
            throws RemoteException {
        HCLESS_Log.show("<HCLESS.loadKernelData>");
        HCLESS_Log.setLevel('+');

        int opCode = app.getOpCode();

        HCLESS_Log.show("opCode = [%d]", opCode);
        HCLESS_Log.show("AID = [%s]", app.getAID());

        AidV2 aidData = HCLESS_Util.defDataAidV2(app);
        HCLESS_Log.debugAidV2(aidData);

        int rc = sdk.mEMVOptV2.addAid(aidData);

        if (rc != 0) {
            HCLESS_Log.show("EMVOptV2.addAid - Error = [%d] - return HCLESSERR_EXECERR",
                    rc);
            HCLESS_Log.setLevel('-');
            HCLESS_Log.show("</HCLESS.loadKernelData>");
            return -3;
        }

        // addPaypassData runs after addAid, so its changes to the AID map do not go into the
        // aidData object already added.
        if (opCode == 1)
            addPaypassData(app);

        try {
            if (_amountOther != null) {
                // The other amount is set per kernel opCode, in addition to the opCode 0 set done
                // by addCommonData.
                sdk.mEMVOptV2.setTlv(opCode, Integer.toHexString(0x9F03), _amountOther);

            }
            HCLESS_Log.show("SetTLV - opCode = [%d] - Tag = [9F03] - Value = [%s]", opCode, _amountOther == null ? "null" : _amountOther);

        } catch (RemoteException e) {
            HCLESS_Log.show("SetTLV - opCode = [%d] - Tag = [9F03] - exception", opCode);
            e.printStackTrace();
        }

        HCLESS_Util.setTLVAidData(app);

        HCLESS_Log.setLevel('-');
        HCLESS_Log.show("</HCLESS.loadKernelData>");
        return 0;
    }


    /**
     * Derives two AID tags for opCode 1 from terminal tag 9F33: DF811F from its third byte and
     * DF8117 from its first. Example: 9F33 "E0F8C8" gives DF811F "C8" and DF8117 "E0". 9F33 must
     * be in the terminal map with at least 3 bytes.
     */
    private static void addPaypassData(HCLESS_App app) {
        HCLESS_Log.show("<opCode == OP_PAYPASS>");
        HCLESS_Log.setLevel('+');


        Map<Integer, String> dataAid = app.getDataAid();

        String tag9F33 = app.getDataTerm().get(0x9F33);
        HCLESS_Log.show("GET TAG 9F33 = [%s]", tag9F33);

        dataAid.put(0xDF811F, tag9F33.substring(4, 6));
        HCLESS_Log.show("PUT TAG DF811F = [%s]", tag9F33.substring(4, 6));

        dataAid.put(0xDF8117, tag9F33.substring(0, 2));
        HCLESS_Log.show("PUT TAG DF8117 = [%s]", dataAid.get(0xDF8117));


        if (_trnType.equals("20")) // REFUND
        {

            String denial = (String) app.getDataAid().get(0xDF8121);
            String limit = (String) app.getDataAid().get(0xDF8123);

            HCLESS_Log.show("REFUND PAYPASS _trnType=[%s]", _trnType);
            HCLESS_Log.show("REFUND PAYPASS HCLESSTAG_TACDEN(%s)=[%s]", Integer.toHexString(0xDF8121), denial);
            HCLESS_Log.show("REFUND PAYPASS HCLESSTAG_FLRLIM(%s)=[%s]", Integer.toHexString(0xDF8123), limit);

            // For a refund, DF8121 needs at least 4 bytes. Its fourth byte gets the top bit set
            // and DF8123 becomes twelve zeros. Example: "0000000000" becomes "0000008000". OR-ing
            // gives the same result when the method runs twice.
            byte[] bDenial = Utils.hexStringToByteArray(denial);

            bDenial[3] = (byte) (bDenial[3] | 0x80);

            String newDenial = HCLESS_Util.bytes2HexStr(bDenial);

            app.getDataAid().put(0xDF8121, newDenial);

            app.getDataAid().put(0xDF8123, "000000000000");
        }

        HCLESS_Log.setLevel('-');
        HCLESS_Log.show("</opCode == OP_PAYPASS>");
    }

    /**
     * Adds the selected application's CAPKs to the kernel. The first non-zero reply sets mCbkError
     * to -3, which ends the processTransaction wait loop with an error, and stops the loop. A
     * RemoteException leaves rc at 0, so loading continues.
     */
    private static void loadKernelCAPK() {
        // Chama EMVOptV2.addCapk.
        for (HCLESS_CAPK capk : appSelected.getCapk()) {

            HCLESS_Log.show("EMVOptV2.addCapk - Index = [%s]",
                    capk.getIndex());

            CapkV2 capkData = HCLESS_Util.defDataCapkV2(capk);

            int rc = 0;

            try {
                rc = sdk.mEMVOptV2.addCapk(capkData);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            if (rc != 0) {
                HCLESS_Log.show("EMVOptV2.addCapk - Error = [%d] - return HCLESSERR_EXECERR",
                        rc);
                mCbkError = -3;
                return;
            }
        }
    }

    /**
     * Builds the kernel's terminal parameters from the selected application's terminal map. A
     * non-zero reply sets mCbkError to -3, ending the wait loop with an error; a RemoteException
     * leaves rc at 0.
     */
    private static void loadKernelTerminalData() {

        HCLESS_Log.debugDataTerm(appSelected.getDataTerm());
        EmvTermParamV2 emvData = HCLESS_Util.defDataEmvTermParamV2(appSelected);
        HCLESS_Log.debugEmvTermParam(emvData);

        int rc = 0;

        HCLESS_Log.show("EMVOptV2.setTerminalParam");

        try {
            rc = sdk.mEMVOptV2.setTerminalParam(emvData);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        if (rc != 0) {
            HCLESS_Log.show("EMVOptV2.setTerminalParam - Error = [%d] - Return HCLESSERR_EXECERR",
                    rc);
            mCbkError = -3;
        }
    }

    /**
     * Picks the application for the AID the kernel chose and loads its AID data, CAPKs and
     * terminal data into the kernel. An exact match wins at once. Otherwise the longest configured
     * AID contained in the kernel's value wins, and later entries win ties. Example: apps
     * "A000000003" and "A0000000031010" with kernel value "A0000000031010FF" select the second.
     * Returns true whenever an application is selected, even if loading set mCbkError.
     */
    private static boolean appFinalSelect(String tag9F06Value) {
        if ((tag9F06Value != null) && (tag9F06Value.length() > 0)) {
            int len = 0;
            int lenAux = 0;

            for (HCLESS_App app : appList) {
                if (tag9F06Value.equals(app.getAID())) {
                    appSelected = app;
                    HCLESS_Log.show("exactMatch - appSelected = [%s] tag9F06Value = [%s]",
                            appSelected.getAID(), tag9F06Value);
                    break;
                }

                // Partial match: the longest AID wins
                if (tag9F06Value.contains(app.getAID())) {
                    len = app.getAID().length();
                    if (len >= lenAux) {
                        HCLESS_Log.show("_appAid = [%s] len = [%d] lenAux = [%d]",
                                app.getAID(), len, lenAux);
                        appSelected = app;
                        lenAux = len;
                    }

                }
            }
        }

        // appSelected is not cleared here, so a null or unmatched value keeps whatever
        // startTransaction or an earlier call left; after startTransaction that is null and the
        // result is false.
        if (appSelected != null) {
            HCLESS_Log.show("appSelected AID = [%s]", appSelected.getAID());
            HCLESS_Log.show("<FINAL loadKernelAidData>");
            HCLESS_Log.setLevel('+');

            try {
                loadKernelAidData(appSelected);
            } catch (RemoteException e) {
                e.printStackTrace();
            }

            HCLESS_Log.setLevel('-');
            HCLESS_Log.show("</FINAL loadKernelAidData>");

            loadKernelCAPK();
            loadKernelTerminalData();
            return true;

        }

        return false;
    }

    /**
     * Walks a hex TLV string and returns the value of the first element with the given tag, or an
     * empty string when none matches or parsing fails. Example: "8A0230307103AABBCC" searched for
     * 0x71 skips 8A with its 2 value bytes, then returns "AABBCC".
     */
    private static String getTagDataFromTLV(int tag, String tlv) {
        try {
            byte[] data = Utils.hexStringToByteArray(tlv);
            int idx = 0;

            while (idx < data.length) {
                int tagSize;

                // Multi-byte tag
                if ((data[idx] & 0x1F) == 0x1F) {
                    // In a multi-byte tag, a second byte with its top bit set means one more tag
                    // byte follows, giving a 3-byte tag.
                    if ((data[idx + 1] & 0x80) == 0x80) {
                        tagSize = 3;
                    } else {
                        tagSize = 2;
                    }
                } else {
                    tagSize = 1;
                }

                // Byte index times two is the matching position in the hex string.
                int tagPos = idx * 2;
                int currentTag = Integer.parseInt(tlv.substring(tagPos, tagSize * 2 + tagPos), 16);

                int lenIdx = idx + tagSize;
                // Long length form: skip the 0x81 prefix
                if ((data[lenIdx] & 0x81) == 0x81) {
                    lenIdx++;
                }

                int lenPos = lenIdx * 2;
                int valueLen = Integer.parseInt(tlv.substring(lenPos, lenPos + 2), 16);
                lenIdx++;

                int valuePos = lenIdx * 2;
                String valueHex = tlv.substring(valuePos, valueLen * 2 + valuePos);
                // The next element starts right after this value; a length that runs past the
                // string throws and ends in an empty result.
                idx = lenIdx + valueLen;

                if (currentTag == tag) {
                    return valueHex;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * May raise cvmStat to MOBDEV from kernel tags of the selected application. opCode 1 checks
     * DF8129 byte 3, and for 0x00 also 9F34; opCode 7 checks 9F71; opCode 2 checks 9F6C bits;
     * opCode 9 checks 9F34. It never lowers cvmStat, and other opCodes leave it as it is.
     */
    private static void getODCVM() {
        int opCode = 0;

        if (appSelected != null)
            opCode = appSelected.getOpCode();

        switch (opCode) {
            case 1:
                byte[] td = new byte[12];

                int td_ret = hcless_Tag.getEMVTag(0xDF8129, td, opCode);

                if (td_ret > 0) {

                    HCLESS_Log.show("TAG DF8129");

                    HCLESS_Log.show("dataLen = [%d]", td_ret);
                    HCLESS_Log.show("dataValue = [%s]", HCLESS_Util.bytes2HexStr(td));

                    // Byte 3 of DF8129 decides: 0x30 sets MOBDEV directly, 0x00 defers to 9F34,
                    // and any other value leaves cvmStat unchanged.
                    switch (td[3]) {
                        case 0x00:
                            // The same buffer is reused, so td now holds 9F34 and the DF8129 bytes
                            // are gone.
                            td_ret = hcless_Tag.getEMVTag(0x9F34, td, opCode);

                            if (td_ret > 0) {

                                HCLESS_Log.show("TAG 9F34");

                                HCLESS_Log.show("dataLen = [%d]", td_ret);
                                HCLESS_Log.show("dataValue = [%s]", HCLESS_Util.bytes2HexStr(td));

                                if ((td[0] == 0x3f) && (td[1] == 0x00) && (td[2] == 0x02)) {

                                    HCLESS_Log.show("HCLESS_CVMRES_MOBDEV");

                                    cvmStat = HCLESS_CVMRES_MOBDEV;

                                } else {

                                    HCLESS_Log.show("9F34 = [%02X%02X%02X]", td[0], td[1], td[2]);
                                }

                            } else {

                                HCLESS_Log.show("TAG 9F34 - NOT FOUND");
                            }

                            break;
                        case 0x30:
                            cvmStat = HCLESS_CVMRES_MOBDEV;
                            break;
                    }

                } else {
                    HCLESS_Log.show("TAG DF8129 - NOT FOUND");
                }

                break;
            case 7:
                byte[] ca = new byte[6];

                td_ret = hcless_Tag.getEMVTag(0x9F71, ca, opCode);

                if (td_ret > 0) {
                    HCLESS_Log.show("TAG 9F71");
                    HCLESS_Log.show("dataLen = [%d]", td_ret);
                    HCLESS_Log.show("dataValue = [%s]", HCLESS_Util.bytes2HexStr(ca));

                    // Bytes 0 and 2 of 9F71 must be 0x01 and 0x02; byte 1 is ignored.
                    if ((ca[0] == 0x01) && (ca[2] == 0x02))

                        cvmStat = HCLESS_CVMRES_MOBDEV;
                } else {
                    HCLESS_Log.show("TAG 9F71 - NOT FOUND");
                }

                break;
            case 2:
                byte[] dci = new byte[12];

                td_ret = hcless_Tag.getEMVTag(0x9F6C, dci, opCode);

                if (td_ret > 0) {
                    HCLESS_Log.show("TAG 9F6C");
                    HCLESS_Log.show("dataLen = [%d]", td_ret);
                    HCLESS_Log.show("dataValue = [%s]", HCLESS_Util.bytes2HexStr(dci));

                    // Requires the top bit of 9F6C's first byte clear and of its second byte set.
                    if (((dci[0] & 0x80) == 0) && ((dci[1] & 0x80) == 0x80))
                        cvmStat = HCLESS_CVMRES_MOBDEV;

                } else {
                    HCLESS_Log.show("TAG 9F6C - NOT FOUND");
                }

                break;
            case 9:
                byte[] cv = new byte[12];

                int cv_ret = hcless_Tag.getEMVTag(0x9F34, cv, opCode);

                if (cv_ret > 0) {
                    HCLESS_Log.show("TAG 9F34");

                    HCLESS_Log.show("dataLen = [%d]", cv_ret);
                    HCLESS_Log.show("dataValue = [%s]", HCLESS_Util.bytes2HexStr(cv));

                    // Bytes 0 and 2 of 9F34 must be 0x24 and 0x02; byte 1 is ignored.
                    if ((cv[0] == 0x24) && (cv[2] == 0x02))
                        cvmStat = HCLESS_CVMRES_MOBDEV;

                } else {
                    HCLESS_Log.show("TAG 9F34 - NOT FOUND");
                }

                break;
            default:
        }

    }

}
