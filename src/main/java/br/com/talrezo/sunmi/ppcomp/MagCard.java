package br.com.talrezo.sunmi.ppcomp;

public class MagCard {

    private static int mMagCardStatus = -1;
    private static String[] mTracks = new String[3];
    private static MagCard INSTANCE;

    public static class MAGCARDLog {

        private static String logTag = "MAGCARD-JAVA";
        private static StringBuilder logLevel = new StringBuilder();

        private MAGCARDLog() {
        }


        public static void setLevel(char keyAction) {
            if (keyAction == '+') {
                logLevel.append('\u0009');
            }

            if (keyAction == '-') {
                logLevel.deleteCharAt(0);
            }
        }

        public static void show(String pattern, Object... args) {
        }

    }

    private MagCard() {
    }

    public static MagCard getInstance() {
        if (INSTANCE == null) {
            synchronized (MagCard.class) {
                if (INSTANCE == null) {
                    INSTANCE = new MagCard();
                }
            }
        }
        return INSTANCE;
    }

    public static String magCardRead(int trkNum, int maxLen) {
        if (mMagCardStatus != -201) return "";
        if (!((trkNum >= 1) && (trkNum <= 3))) return "";
        if (mTracks[trkNum - 1].length() > maxLen) return "";
        MAGCARDLog.show("magCardRead - Track%d = [%s]", trkNum,mTracks[trkNum - 1]);
        return mTracks[trkNum - 1];
    }

    public static int magCardTest() {
        mMagCardStatus = -1;

        CheckCard.CardInfo cardInfo = CheckCard.checkFor(1);
        if (cardInfo.cardFound()) {
            mTracks[0] = cardInfo.getTrack1();
            mTracks[1] = cardInfo.getTrack2();
            mTracks[2] = cardInfo.getTrack3();

            mMagCardStatus = -201;
            MAGCARDLog.show("magCardTest - Mag Card Presented");
        }
        if (cardInfo.getErr() != 0) {
            mMagCardStatus = 41;
            MAGCARDLog.show("magCardTest - Error = [%d]", cardInfo.getErr());
        }
        return mMagCardStatus;
    }
}
