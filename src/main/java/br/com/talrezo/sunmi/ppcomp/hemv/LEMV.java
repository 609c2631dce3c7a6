/*
 * Static facade over the SunMi EMV kernel. startTransaction clears the helper state and resets the
 * SDK. getCandidate then runs preprocessing, starts the kernel transaction and packs the candidate
 * applications, after which select, process and completion hand off to HEMVSelect, HEMVProcess and
 * HEMVCompletion. The public checkPresence flag links process and checkCard: while process runs,
 * card checks only test whether the card is still present instead of polling for one.
 */
package br.com.talrezo.sunmi.ppcomp.hemv;

import android.os.RemoteException;

import br.com.talrezo.sunmi.ppcomp.CheckCard;

import com.sunmi.pay.hardware.aidl.AidlConstants;
import com.sunmi.pay.hardware.aidlv2.bean.EMVTransDataV2;

import java.util.ArrayList;

public class LEMV {
    /**
     * Being volatile, the field lets double-checked locking publish a fully built instance to
     * other threads.
     */
    private static volatile LEMV instance;
    /**
     * True while process runs, and reset by startTransaction; checkCard chooses its mode from it.
     */
    public static boolean checkPresence;

    private LEMV() {}

    public static LEMV getInstance() {
        if (instance == null) {
            synchronized (LEMV.class) {
                if (instance == null)
                    instance = new LEMV();
            }
        }
        return instance;
    }

    public static int checkCard() {
        // The result stays -21 unless a card is detected.
        int ret = -21;
        if (checkPresence) {
            // During process, the method only confirms presence with argument 2.
            if (CheckCard.checkPresence(2)) {
                ret = 0;
            }
        } else {
            // Otherwise it polls with checkFor(2, 250). A found card counts as success, and so do
            // error codes -2800 and -2801.
            CheckCard.CardInfo cardInfo = CheckCard.checkFor(2, 250);
            if (cardInfo.getErr() != 0) {
                HEMVLog.show("<checkCard> - (%d)", cardInfo.getErr());
                if (cardInfo.getErr() == -2800 || cardInfo.getErr() == -2801) {
                    ret = 0;
                }
            } else if (cardInfo.cardFound()) {
                HEMVLog.show("<checkCard> - (OK)->(ERR_NONE)");
                ret = 0;
            }
        }
        return ret;
    }

    public static int completion(final int maSize, final byte[] outData) {
        return HEMVCompletion.execute(maSize, outData);
    }

    public static void defApp(final byte id, final byte[] aid, final int version) {
        HEMVSelect.addApp(id, aid, version);
    }

    public static int getCandidate(final byte[] candidate) {
        HEMVLog.show("<getCandidate>");
        HEMVLog.setLevel('+');
        // The result stays -3 if preprocessing throws a RemoteException.
        int ret = -3;
        try {
            ret = new EMVPreProc().execute();
            HEMVLog.show("PreProcessing = %d", ret);
            if (ret == 0) {
                final EMVTransDataV2 emvTransData = new EMVTransDataV2();
                emvTransData.amount = "0";
                emvTransData.flowType = 1;
                emvTransData.cardType = AidlConstants.CardType.IC.getValue();
                HEMVLog.show("Starting transaction...");
                // If transactProcess throws a RemoteException, ret is still 0 from preprocessing,
                // so the candidate list is read anyway.
                SunMi.sdk.emvOpt.transactProcess(emvTransData, new EMVListener());
            }
        } catch (RemoteException ignored) {}
        final ArrayList<byte[]> candidateList = new ArrayList<>();
        if (ret == 0) {
            ret = HEMVSelect.getCandidateList(candidateList);
        }
        if (ret == 0) {
            // Output is one leading byte followed by 17 bytes per candidate, so the buffer needs 1
            // + 17·n bytes. For example, 3 candidates need 52 bytes, and a smaller buffer returns
            // -2.
            if (candidate.length - 1 < (candidateList.size() * 17)) {
                ret = -2;
            } else {
                // With one or zero candidates the leading byte is a confirmation flag instead of a
                // count: 0 when the user must confirm, otherwise 1.
                if (candidateList.size() > 1) {
                    candidate[0] = (byte) (candidateList.size() & 0xFF);
                } else {
                    candidate[0] = (byte) (HEMVSelect.isNeedUserConfirmation() ? 0 : 1);
                }
                for (int index = 0; index < candidateList.size(); ++index) {
                    System.arraycopy(candidateList.get(index), 0, candidate, (index * 17) + 1, 17);
                }
            }
        }
        HEMVLog.show("Number of candidate = %d", candidateList.size());
        HEMVLog.show("Is need user confirmation ? %b", HEMVSelect.isNeedUserConfirmation());
        HEMVLog.show("Return = %d", ret);
        HEMVLog.setLevel('-');
        HEMVLog.show("</getCandidate>");
        return ret;
    }

    public static byte[] getData(final int tag) {
        // An absent tag returns null and logs -86 in place of a length.
        byte[] value = new HEMVTags().get(tag);
        HEMVLog.show("<getData\t tag = %-8.8s length = %-8.8s value = %s />",
                String.format("%02X",tag),
                String.format("%d", value == null ? -86 : value.length),
                value == null ? "" : HEMVUtils.bytes2HexStr(value));
        return value;
    }

    public static void powerOffCard() {
        try {
            SunMi.sdk.readCardOpt.cardOff(AidlConstants.CardType.IC.getValue());
            HEMVLog.show("powerOffCard - cardOff");
        } catch (RemoteException ignored) {}
        HEMVLog.show("<checkCard - DONE! />");
    }

    public static int process(final int amount, final int kernelID, final byte[] PCodeAdPar, final int tvrMask, final byte[] chipData, final byte[] sendData) {
        // While HEMVProcess runs, this flag makes checkCard only check that the card is present.
        checkPresence = true;
        int ret = HEMVProcess.execute(amount, kernelID,  PCodeAdPar, tvrMask, chipData, sendData);
        checkPresence = false;
        return ret;
    }

    public static int select(final int application) {
        return HEMVSelect.select(application);
    }

    public static void startTransaction() {
        HEMVLog.show("<startTransaction>");
        // All helper state is cleared before the SDK reset, so no tags or selection data carry
        // over from an earlier transaction.
        HEMVTags.clear();
        HEMVSelect.clear();
        HEMVProcess.clear();
        HEMVCompletion.clear();
        checkPresence = false;
        try {
            // An exception at any of these steps is swallowed and skips the ones after it,
            // including resetting the last error code.
            SunMi.startTransaction();
            SunMi.sdk.readCardOpt.cardOff(AidlConstants.CardType.IC.getValue());
            HEMVLog.show("startTransaction - stopCheckFor");
            CheckCard.stopCheckFor();
            HEMVLog.show("startTransaction - stopCheckFor !!!");
            HEMVRetCode.setLastErrorCode(0, null);
        } catch (Exception ignored) {}
        HEMVLog.show("<startTransaction/>");
    }

    public static String version() {
        String version = "";
        try {
            String rvstring = SunMi.sdk.basicOpt.getSysParam("EMVVersion");
            // Keeps only the digits of the EMVVersion system parameter; a RemoteException leaves
            // the result empty.
            version = rvstring.replaceAll("[^0123456789]", "");
        } catch (RemoteException e) {}
        return version;
    }
}
