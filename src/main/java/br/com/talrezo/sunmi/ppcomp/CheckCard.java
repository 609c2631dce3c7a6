/*
 * Polls a card reader service for magnetic-stripe, chip and contactless cards and hands callers a
 * snapshot of what was found. A caller's checkFor marks a card type as searching in
 * CheckCardManager's static state and makes sure a background thread is running. That thread
 * restarts the hardware search with every searching type whenever that set grows. The hardware
 * reports back through mCheckCardCallback, whose handlers store the data and mark one type as
 * found or record an error. The next checkFor builds a CardInfo that copies and consumes that
 * result, with all shared state guarded by locking on mCheckCardCallback.
 */
package br.com.talrezo.sunmi.ppcomp;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.sunmi.pay.hardware.aidl.AidlConstants;
import com.sunmi.pay.hardware.aidlv2.readcard.CheckCardCallbackV2;

import hardware.HardwareServices;

import org.json.JSONObject;

public class CheckCard {

    /**
     * Card type selectors taken by checkFor and stopCheckFor, and CLS or ICC by checkPresence;
     * each call takes one of them, so a combined value such as 3 matches no switch case.
     */
    public static final int CARDTYPE_MAG = 1;
    public static final int CARDTYPE_ICC = 2;
    public static final int CARDTYPE_CLS = 4;


    /**
     * Read-only snapshot of one poll: the constructor reads the error and, if the requested type
     * was found, copies the captured data, and both are reset in the manager so each result is
     * delivered once.
     */
    public static class CardInfo {
        private boolean mFound = false;
        private String mTrack1 = "";
        private String mTrack2 = "";
        private String mTrack3 = "";
        private String mATR = "";
        private String mUID = "";
        /**
         * Error code reported by the hardware for this type; 0 means no error was recorded.
         */
        private int mStatus = 0;

        public Boolean cardFound() {
            return mFound;
        }

        public String getATR() {
            return mATR;
        }

        public int getErr() {
            return mStatus;
        }

        public String getTrack1() {
            return mTrack1;
        }

        public String getTrack2() {
            return mTrack2;
        }

        public String getTrack3() {
            return mTrack3;
        }

        public String getUID() {
            return mUID;
        }

        /**
         * The error is taken first, which clears it, then data is copied only when this exact type
         * is found; a found result for another type stays pending. The whole sequence holds the
         * shared lock so a callback cannot replace the data between the status check and the
         * copies.
         */
        private CardInfo(int cardType) {
            synchronized (mCheckCardCallback) {
                mStatus = CheckCardManager.getStatus(cardType);
                if (CheckCardManager.Found(cardType)) {
                    CheckLog.show("CheckCardManager.Found [cardType=%d]", cardType);
                    mFound = true;
                    mTrack1 = CheckCardManager.getData(CheckCardManager.DATA_TRK1);
                    mTrack2 = CheckCardManager.getData(CheckCardManager.DATA_TRK2);
                    mTrack3 = CheckCardManager.getData(CheckCardManager.DATA_TRK3);
                    mATR = CheckCardManager.getData(CheckCardManager.DATA_ATR);
                    mUID = CheckCardManager.getData(CheckCardManager.DATA_UID);
                    // Resets only this type to stopped; the track, ATR and UID strings keep their
                    // values but are not read again until another find marks a type FOUND.
                    CheckCardManager.clear(cardType);
                }
            }
        }
    }

    /**
     * Static state per card type: STOP, SEARCHING or FOUND. Each find handler sets one type to
     * FOUND and the others to STOP, setStatus stops all, and startCheckingFor refuses to search
     * while any type is FOUND, so at most one result is pending at a time.
     */
    public static class CheckCardManager {

        private static final int STATUS_STOP = 0;
        private static final int STATUS_SEARCHING = 1;
        private static final int STATUS_FOUND = 2;

        /**
         * Passed as the timeout argument of every checkCardEx call made by the background thread.
         */
        private static final int SEARCH_TIMEOUT = 120;
        private static final int DATA_TRK1 = 0;
        private static final int DATA_TRK2 = 1;
        private static final int DATA_TRK3 = 2;
        private static final int DATA_ATR = 3;
        private static final int DATA_UID = 4;

        /**
         * Last data reported by the hardware; overwritten by the next find of the same kind and
         * read only by CardInfo while its type is FOUND.
         */
        private static String mTrack1 = "";
        private static String mTrack2 = "";
        private static String mTrack3 = "";
        private static String mATR = "";
        private static String mUID = "";

        private static int mMagStatus = STATUS_STOP;
        private static int mIccStatus = STATUS_STOP;
        private static int mClsStatus = STATUS_STOP;

        /**
         * Last error code per type, set by setStatus and consumed by getStatus or clear.
         */
        private static int mErrorICC = 0;
        private static int mErrorCLS = 0;
        private static int mErrorMAG = 0;

        /**
         * Set when a type newly enters SEARCHING; the background thread reads and resets it to
         * restart the hardware search.
         */
        private static boolean mRefreshSearch = false;

        private CheckCardManager() {}

        /* funcao para remover o efeito do BEEP */
        private static void disableBuzzer() {
            HardwareServices iHW;
            try {
                // Reads the Reserved system parameter as JSON, or starts from an empty object when
                // it is empty, sets buzzer to 0 and writes it back, so other keys in that
                // parameter are kept. Any failure, including unparseable JSON, is printed and
                // ignored.
                JSONObject jsonObject = new JSONObject();
                iHW = HardwareServices.INSTANCE;
                String systemParameter = iHW.basicOpt.getSysParam("Reserved");
                if (!TextUtils.isEmpty(systemParameter))
                    jsonObject = new JSONObject(systemParameter);
                jsonObject.put("buzzer", 0);
                iHW.basicOpt.setSysParam("Reserved", jsonObject.toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        private static boolean refreshCheck() {
            // Read-and-reset, so several startCheckingFor calls between two loop turns cause a
            // single restart; the caller holds the shared lock.
            boolean doRefresh = mRefreshSearch;
            mRefreshSearch = false;
            return doRefresh;
        }

        private static void setUID(String value) {
            synchronized (mCheckCardCallback) {
                mUID = value;
                mClsStatus = STATUS_FOUND;
                mIccStatus = STATUS_STOP;
                mMagStatus = STATUS_STOP;
            }
        }

        /**
         * Its only caller holds the shared lock; an unknown field id gives an empty string.
         */
        private static String getData(int field) {
            switch (field) {
                case DATA_TRK1:
                    return mTrack1;
                case DATA_TRK2:
                    return mTrack2;
                case DATA_TRK3:
                    return mTrack3;
                case DATA_ATR:
                    return mATR;
                case DATA_UID:
                    return mUID;
                default:
                    return "";
            }
        }

        /**
         * Returns and zeroes the error for the type, so a second call returns 0; an unknown type
         * returns 0.
         */
        private static int getStatus(int cardType) {
            int result = 0;
            synchronized (mCheckCardCallback) {
                switch (cardType) {
                    case CARDTYPE_ICC:
                        result = mErrorICC;
                        mErrorICC = 0;
                        break;
                    case CARDTYPE_CLS:
                        result = mErrorCLS;
                        mErrorCLS = 0;
                        break;
                    case CARDTYPE_MAG:
                        result = mErrorMAG;
                        mErrorMAG = 0;
                        break;
                }
            }
            return result;
        }

        /**
         * Not locked itself; its only caller, the CardInfo constructor, holds the lock.
         */
        private static boolean Found(int cardType) {
            switch (cardType) {
                case CARDTYPE_ICC:
                    return (mIccStatus == STATUS_FOUND);
                case CARDTYPE_CLS:
                    return (mClsStatus == STATUS_FOUND);
                case CARDTYPE_MAG:
                    return (mMagStatus == STATUS_FOUND);
            }
            return false;
        }

        /**
         * Besides stopping the type and dropping its error, it cancels any pending restart
         * request, so the loop does not start a new hardware search for an earlier request.
         */
        private static void clear(int cardType) {
            synchronized (mCheckCardCallback) {
                switch (cardType) {
                    case CARDTYPE_ICC:
                        mIccStatus = STATUS_STOP;
                        mErrorICC = 0;
                        break;
                    case CARDTYPE_CLS:
                        mClsStatus = STATUS_STOP;
                        mErrorCLS = 0;
                        break;
                    case CARDTYPE_MAG:
                        mMagStatus = STATUS_STOP;
                        mErrorMAG = 0;
                        break;
                }
                CheckLog.show("[clear(%d)-mRefreshSearch-FALSE]", cardType);
                mRefreshSearch = false;
            }
        }

        /**
         * Builds the hardware mask from every type in SEARCHING; e.g. after checkFor(CARDTYPE_MAG)
         * and checkFor(CARDTYPE_ICC) it is MAGNETIC | IC. Types that are FOUND or STOP are left
         * out, and with none searching the result is 0.
         */
        private static int getCardTypes() {
            int result = 0;
            if (mIccStatus == STATUS_SEARCHING)
                result |= AidlConstants.CardType.IC.getValue();
            if (mClsStatus == STATUS_SEARCHING)
                result |= AidlConstants.CardType.NFC.getValue();
            if (mMagStatus == STATUS_SEARCHING)
                result |= AidlConstants.CardType.MAGNETIC.getValue();
            return result;
        }

        private static void setTracks(String track1, String track2, String track3) {
            synchronized (mCheckCardCallback) {
                mTrack1 = track1;
                mTrack2 = track2;
                mTrack3 = track3;
                mMagStatus = STATUS_FOUND;
                mClsStatus = STATUS_STOP;
                mIccStatus = STATUS_STOP;
            }
        }

        private static void setATR(String value) {
            synchronized (mCheckCardCallback) {
                mATR = value;
                mMagStatus = STATUS_STOP;
                mClsStatus = STATUS_STOP;
                mIccStatus = STATUS_FOUND;
            }
        }

        /**
         * Any reported error ends all searches. The code is stored in the slot whose hardware type
         * value equals cardType, or nowhere if none matches; the listed codes then wipe every
         * slot, the second group only after a 100 ms pause taken while holding the lock. Example:
         * an NFC error with code -30001 leaves mErrorCLS at 0, so the next checkFor sees no error
         * and no card and requests a new search.
         */
        private static void setStatus(int cardType, int status) {
            synchronized (mCheckCardCallback) {
                if (cardType == AidlConstants.CardType.IC.getValue())
                    mErrorICC = status;
                if (cardType == AidlConstants.CardType.NFC.getValue())
                    mErrorCLS = status;
                if (cardType == AidlConstants.CardType.MAGNETIC.getValue())
                    mErrorMAG = status;

                switch (status) {
                    case -30005:
                    case -30001:
                    case -20001:
                        mErrorMAG = 0;
                        mErrorCLS = 0;
                        mErrorICC = 0;
                        break;

                    case -10108:
                    case -10107:
                    case -10106:
                    case -10105:
                    case -10104:
                    case -10103:
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        mErrorMAG = 0;
                        mErrorCLS = 0;
                        mErrorICC = 0;
                        break;
                }
                mMagStatus = STATUS_STOP;
                mClsStatus = STATUS_STOP;
                mIccStatus = STATUS_STOP;
                CheckLog.show("[setStatus]-STATUS_STOP");
            }
        }

        /**
         * Does nothing while any type is FOUND, so a pending result must be consumed through
         * checkFor or stopCheckFor before new searches begin. A type already SEARCHING is left
         * alone without setting the refresh flag, so repeated polls for one type do not restart
         * the hardware search.
         */
        private static void startCheckingFor(int cardType) {
            synchronized (mCheckCardCallback) {
                if (mIccStatus == STATUS_FOUND ||
                        mClsStatus == STATUS_FOUND ||
                        mMagStatus == STATUS_FOUND) {
                    CheckLog.show("[startCheckingFor]-CARDTYPE(%d,%d,%d)", mIccStatus, mClsStatus, mMagStatus);
                    return;
                }

                switch (cardType) {
                    case CARDTYPE_MAG:
                        if (mMagStatus == STATUS_SEARCHING) break;
                        mMagStatus = STATUS_SEARCHING;
                        mRefreshSearch = true;
                        CheckLog.show("[startCheckingFor]-CARDTYPE_MAG");
                        break;
                    case CARDTYPE_ICC:
                        if (mIccStatus == STATUS_SEARCHING) break;
                        mIccStatus = STATUS_SEARCHING;
                        mRefreshSearch = true;
                        CheckLog.show("[startCheckingFor]-CARDTYPE_ICC");
                        break;
                    case CARDTYPE_CLS:
                        if (mClsStatus == STATUS_SEARCHING) break;
                        mClsStatus = STATUS_SEARCHING;
                        mRefreshSearch = true;
                        CheckLog.show("[startCheckingFor]-CARDTYPE_CLS");
                        break;
                    default:
                        CheckLog.show("[startCheckingFor]-CARDTYPE_???=[%d]", cardType);
                        break;
                }
            }
        }

        /**
         * Loops for as long as its thread lives, waking every 50 ms; only on a refresh request
         * does it cancel the current hardware search, wait 50 ms and start a new one for the
         * current mask. The lock is held through the cancel and the wait, so callbacks and callers
         * block until the new search is issued. Caught exceptions are printed and the loop goes
         * on; only an exception of another type ends the thread.
         */
        private static Runnable checkingRunnable = new Runnable() {
            @Override
            public void run() {
                int int_cardType;

                disableBuzzer();
                while (true) {
                    try {
                        synchronized (mCheckCardCallback) {
                            if (refreshCheck()) {
                                int_cardType = getCardTypes();
                                CheckLog.show("</Checking for cardType = [%d]>", int_cardType);
                                CheckLog.show("NEWCHECK-</cancelCheckCard ()>");
                                HardwareServices.INSTANCE.readCardOpt.cancelCheckCard();
                                CheckLog.show("NEWCHECK-</cancelCheckCard () !!!>");
                                Thread.sleep(50);
                                int_cardType = getCardTypes();
                                // The callback passed here is the same object used as the lock, so
                                // its handlers wait for this block to finish before storing
                                // results.
                                HardwareServices.INSTANCE.readCardOpt.checkCardEx(int_cardType, 8, 1, mCheckCardCallback, SEARCH_TIMEOUT);
                                CheckLog.show("</Checking for cardType = [%d]> !!!", int_cardType);
                            }
                        }
                        // This pause is outside the lock, giving callers and callbacks a chance to
                        // take it between turns.
                        Thread.sleep(50);
                    } catch (InterruptedException | RemoteException | NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }
        };

        /**
         * Started on the first checkFor. A Thread can be started only once, so one that has ended
         * is replaced by a new one before it is started.
         */
        private static Thread thread = new Thread(checkingRunnable);
    }

    public static class CheckLog {
        private CheckLog() {}
        public static void show(String pattern, Object... a) {
        }
    }

    private static CheckCardCallbackV2 mCheckCardCallback = new CheckCardCallbackV2.Stub() {
        // Two upper-case hex digits per byte; masking with 0xFF makes negative bytes positive,
        // e.g. -1 gives FF and 5 gives 05.
        private String bytes2HexStr(byte[] bytes) {
            StringBuilder builder = new StringBuilder();
            String s;
            for (byte b : bytes) {
                s = Integer.toHexString(b & 0xFF);
                if (s.length() == 1) builder.append("0");
                builder.append(s);
            }

            return builder.toString().toUpperCase();
        }

        @Override
        public void findMagCard(Bundle bundle) {
            int code;
            String track1 = "";
            String track2 = "";
            String track3 = "";

            // A track is kept only when its error code is exactly 0; a missing code defaults to
            // -1, so that track stays empty while the others are still stored.
            code = bundle.getInt("track1ErrorCode", -1);
            if (code == 0) track1 = bundle.getString("TRACK1", "");
            code = bundle.getInt("track2ErrorCode", -1);
            if (code == 0) track2 = bundle.getString("TRACK2", "");
            code = bundle.getInt("track3ErrorCode", -1);
            if (code == 0) track3 = bundle.getString("TRACK3", "");
            CheckLog.show("mCheckCardCallback - findMagCard - Trk1 = [] - Trk2 = [] - Trk3 = []");
            // Marks the magnetic type FOUND even when all three tracks are empty.
            CheckCardManager.setTracks(track1, track2, track3);
        }

        @Override
        public void onErrorEx(Bundle bundle) {
            int cardType = bundle.getInt("cardType");
            int errCode = bundle.getInt("code");
            String description = bundle.getString("message");
            CheckLog.show("mCheckCardCallback - onErrorEx - cardType = [%d] - errCode = [%d] - description = [%s]", cardType, errCode, description);
            // The reported type and code go to setStatus, which stops every search.
            CheckCardManager.setStatus(cardType, errCode);
        }

        @Override
        public void findICCardEx(Bundle bundle) {
            // Only logs; this handler, findRFCard and onError leave the shared state untouched.
            CheckLog.show("mCheckCardCallback - findICCardEx");
        }

        @Override
        public void findRFCardEx(Bundle bundle) {
            int cardType, cardCategory;
            String UID, ATS;
            byte[] ATQA;
            CheckLog.show("mCheckCardCallback - findRFCardEx");
            cardType = bundle.getInt("cardType");
            UID = bundle.getString("uuid");
            ATS = bundle.getString("ats");
            cardCategory = bundle.getInt("cardCategory");
            ATQA = bundle.getByteArray("atqa");
            CheckLog.show("mCheckCardCallback - findRFCardEx (%d,%d,[%s],[%s],[%s])", cardType, cardCategory, UID, ATS, (ATQA == null) ? "null" : bytes2HexStr(ATQA));
            // The stored UID is the ATS without its first two characters, and only for category
            // 0x41 or 0x61 with a non-null ATS; e.g. ATS 0A1B2C gives 1B2C. Any other case stores
            // an empty string while still marking the contactless type FOUND, and the uuid value
            // read above is only logged.
            UID = (((cardCategory != 0x41) && (cardCategory != 0x61)) || (ATS == null)) ? "" : ATS.substring(2);
            CheckCardManager.setUID(UID);
        }

        @Override
        public void findICCard(String atr) {
            CheckLog.show("mCheckCardCallback - findICCard - atr = [%s]", atr);
            // The ATR is stored as given and the chip type becomes FOUND.
            CheckCardManager.setATR(atr);
        }

        @Override
        public void findRFCard(String uuid) {
            CheckLog.show("mCheckCardCallback - findRFCard - atr = [%s]", uuid);
        }

        @Override
        public void onError(int code, String message) {
            CheckLog.show("mCheckCardCallback - onError - Code = [%d]", code);
        }
    };

    /**
     * Asks the reader whether a card is present without starting a search; a status of exactly 2
     * counts as present. Contactless is asked once, chip up to twice with 100 ms between, and any
     * other type or a RemoteException yields false.
     */
    public static boolean checkPresence(int cardType) {
        boolean result = false;
        int status;

        try {
            if (cardType == CARDTYPE_CLS) {
                status = HardwareServices.INSTANCE.readCardOpt.getCardExistStatus(AidlConstants.CardType.NFC.getValue());
                result = (status == 2);
                if (result)
                    CheckLog.show("</checkPresence - CLESS - Presente>");
            } else if (cardType == CARDTYPE_ICC) {
                for (int tempo = 0; tempo < 2; tempo++) {
                    if (tempo > 0) {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException ex) {
                            CheckLog.show("</checkPresence [%d] - Exception>", tempo);
                        }
                    }
                    status = HardwareServices.INSTANCE.readCardOpt.getCardExistStatus(AidlConstants.CardType.IC.getValue());
                    result = (status == 2);
                    if (result) {
                        CheckLog.show("</checkPresence (%d) - ICC - Presente>", tempo);
                        break;
                    } else
                        CheckLog.show("</checkPresence (%d) - ICC - (%d)>", tempo, status);
                }
            } else
                CheckLog.show("</checkPresence - Paramtro Invalid>");

        } catch (RemoteException e) {
            CheckLog.show("</checkPresence - cardType [%d] - Exception>", cardType);
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public static interface CardInfoCallback {
        void cardInfo(CardInfo cardInfo);
    }

    /**
     * Runs the blocking timed poll on a new thread and delivers its result to the callback on that
     * thread; the result is null when timeout is under 50.
     */
    public static void checkFor(int cardType, CardInfoCallback callback, int timeout) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                callback.cardInfo(checkFor(cardType, timeout));
            }
        }).start();
    }

    /**
     * Polls once per 50 ms for timeout / 50 tries, e.g. timeout 3000 gives 60 tries, about 3 s
     * plus call time. It stops early on an error or a found card; otherwise the last empty
     * CardInfo is returned, and with a timeout below 50 no try is made and null is returned.
     */
    public static CardInfo checkFor(int cardType, int timeout) {
        CardInfo result = null;

        for (int tentativa = 0; tentativa < (timeout / 50); tentativa++) {
            result = checkFor(cardType);
            if (result.getErr() != 0) break;
            if (result.cardFound()) break;

            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * One non-blocking poll: the CardInfo consumes any pending result or error, and only when it
     * has neither is a search requested for this type.
     */
    public static CardInfo checkFor(int cardType) {
        CardInfo cardInfo = new CardInfo(cardType);
        if (!cardInfo.cardFound() && (cardInfo.getErr() == 0))
            CheckCardManager.startCheckingFor(cardType);
        // Locked on the class rather than the shared lock, so checking and starting the thread
        // does not wait on a search restart in progress.
        synchronized (CheckCardManager.class) {
            if (CheckCardManager.thread.getState() == Thread.State.TERMINATED)
                CheckCardManager.thread = new Thread(CheckCardManager.checkingRunnable);
            if (CheckCardManager.thread.getState() == Thread.State.NEW)
                CheckCardManager.thread.start();
        }
        if (cardInfo.cardFound()) {
            CheckLog.show("<checkFor - cardType [%d] Found>", cardType);
        }
        if (cardInfo.getErr() != 0) {
            CheckLog.show("<checkFor - cardType [%d] Error [%d]>", cardType, cardInfo.getErr());
        }
        return cardInfo;
    }

    /**
     * Stops and forgets all three types, then cancels the hardware search while holding the shared
     * lock; a RemoteException or NullPointerException from the cancel is printed and ignored.
     */
    public static void stopCheckFor() {
        CheckLog.show("<stopCheckFor>");
        CheckCardManager.clear(CARDTYPE_ICC);
        CheckCardManager.clear(CARDTYPE_CLS);
        CheckCardManager.clear(CARDTYPE_MAG);
        try {
            synchronized (mCheckCardCallback) {
                CheckLog.show("CLEAR-</cancelCheckCard ()>");
                HardwareServices.INSTANCE.readCardOpt.cancelCheckCard();
                CheckLog.show("CLEAR-</cancelCheckCard () !!!>");
            }

        } catch (RemoteException | NullPointerException e) {
            e.printStackTrace();
        }
    }
}
