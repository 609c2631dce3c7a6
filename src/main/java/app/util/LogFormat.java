package app.util;

import app.emv.EmvFullData;

import crypto.PanMask;

/**
 * Text forms of EMV kernel data for the trace log; a PAN is shown with only its first six and last
 * four digits.
 */
public final class LogFormat {
    private static final PanMask PAN_MASK = new PanMask();

    private LogFormat() {
    }

    public static String toHex(byte[] data) {
        return data == null ? "null" : ContextProvider.toHex(data);
    }

    public static String maskPan(String pan) {
        return PAN_MASK.encrypt(pan, true);
    }

    /**
     * The cardholder verification the kernel asks for (the cases CardController.onCardHolderVerify
     * handles), else its number.
     */
    public static String cvmName(byte cvm) {
        switch (cvm) {
            case 1:
                return "OFFLINE_PIN";
            case 2:
                return "ONLINE_PIN";
            case 3:
                return "SIGNATURE";
            case 4:
                return "ONLINE_PIN_AND_SIGNATURE";
            default:
                return "CVM_" + cvm;
        }
    }

    public static String describe(EmvFullData data) {
        if (data == null) {
            return "null";
        }
        return "[flags: " + data.flag1 + " " + data.flag2 + " " + data.flag3 + " " + data.flag4 + " " + data.flag5 + " "
                + data.flag6 + " " + data.flag7 + " " + data.flag8 + ", data: " + toHex(data.data1) + " " + toHex(data.data2) + " "
                + toHex(data.data3) + " " + toHex(data.data4) + " " + toHex(data.data5) + " " + toHex(data.data6) + " "
                + toHex(data.data7) + " " + toHex(data.data8) + "]";
    }
}
