/*
 * Gives static logging helpers, a static indent string that nests log blocks, and a name for each
 * tag-type number. The debug methods write an opening and a closing marker around one indent step.
 */
package br.com.talrezo.sunmi.ppcomp.hcless;

import com.sunmi.pay.hardware.aidlv2.bean.AidV2;
import com.sunmi.pay.hardware.aidlv2.bean.EmvTermParamV2;

import java.util.Map;

public class HCLESS_Log {
    private static String logTag = "HCLESS-JAVA";
    /**
     * The indent is shared by every caller. Each '+' must be matched by a later '-'.
     */
    private static StringBuilder logLevel = new StringBuilder();

    public static void show(String fmt, Object... args){
    }

    public static void showHex(String preMSG, byte[] data, int len) {
    }

    public static void debugEmvTermParam(EmvTermParamV2 emvTermParam){
        show("<debugEmvTermParam>");
        setLevel('+');

        setLevel('-');
        show("</debugEmvTermParam>");
    }

    public static void debugAidV2(AidV2 aidV2){
        show("<debugAidV2>");
        setLevel('+');

        setLevel('-');
        show("</debugAidV2>");
    }

    public static void debugDataTerm(Map<Integer, String> mapDataTerm){
        show("<debugDataTerm>");
        setLevel('+');

        setLevel('-');
        show("</debugDataTerm>");
    }

    public static void setLevel(char action){
        if (action == '+'){
            logLevel.append('\t');
        }
        if (action == '-'){
            // Calling '-' when there is no indent left throws StringIndexOutOfBoundsException,
            // because deleteCharAt(0) needs at least one character. Any action other than '+' or
            // '-' does nothing.
            logLevel.deleteCharAt(0);
        }
    }

    public static String tagTypeToString(int tagType) {
        switch (tagType) {
            case 4:
                return "HCLESS_TAG_COMMON";
            case 1:
                return "HCLESS_TAG_TERMINAL";
            case 3:
                return "HCLESS_TAG_CAPK";
            // Any number other than 4, 1 or 3, for example 0 or 2, is reported as the AID tag
            // type.
            default:
                return "HCLESS_TAG_AID";
        }
    }

}
