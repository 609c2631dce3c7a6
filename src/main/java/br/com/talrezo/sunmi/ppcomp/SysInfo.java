/*
 * Answers a numeric device-information request with a string. A few ids return fixed text, and
 * 0x8006 reads the ROM version from the device service. Other known ids map to a system-parameter
 * key that is looked up through HardwareServices.instance. Ids without a key return an empty
 * string, and remote errors are printed and leave the result empty.
 */
package br.com.talrezo.sunmi.ppcomp;

import android.icu.text.SimpleDateFormat;
import android.os.RemoteException;

import hardware.HardwareServices;

import java.util.Date;
import java.util.Locale;

public class SysInfo {

    public final static boolean debug = false;

    /**
     * Request ids for three contactless kernel versions, handled the same way as the literal ids
     * in getInfo.
     */
    private static final int ABECS_PP_DPCTLSVER = 0x8015;
    private static final int ABECS_PP_PUREVER = 0x8016;
    private static final int ABECS_PP_CUPCTLSVER = 0x8018;

    /**
     * data is only consulted for ids outside the table, where "JCB_VER" selects the JCB version
     * key; for every other id it is just logged.
     */
    public static String getInfo(int info, String data) {

        // An empty key after the switch means no system-parameter lookup, so ret stays empty.
        String key = "";
        String ret = "";



        switch (info) {
            case 0x8001: {
                key = "SN";
                break;
            }
            case 0x8002: {
                key = "PN";
                break;
            }
            case 0x8003: {
                key = "DeviceModel";
                break;
            }
            case 0x8004: {
                return "SUNMI";
            }
            case 0x8005: {
                return "1200000000";

            }
            // Returns straight from the case; on RemoteException the empty string is returned.
            case 0x8006: {
                try {
                    ret = HardwareServices.instance.deviceOpt.getROMVersion();
                    SYSLog.show("</getInfo - info = [%d] - [getROMVersion] - Value = [%s]>", new Object[]{ info, ret });

                } catch (RemoteException e) {
                    e.printStackTrace();
                    SYSLog.show("</getInfo - info = [%d] - [getROMVersion] - Exception>", new Object[]{ info });
                }
                return ret;
            }
            case 0x8007: {
                return "2.02";
            }
            // The three ids share one reply: "%3s" pads only strings shorter than three
            // characters, so "1.60" stays as is, followed by a space and the yyMMdd date of a
            // fixed timestamp in the default time zone.
            case 0x8008:
            case 0x8009:
            case 0x800A: {
                return String.format("%3s %s","1.60", new SimpleDateFormat("yyMMdd", Locale.US).format(new Date(1717532023256L)));
            }
            case 0x8010: {
                key = "EMVVersion";
                break;
            }
            case 0x8011: {
                key = "EntryVersion";
                break;
            }
            case 0x8012: {
                key = "PaypassVersion";
                break;
            }
            case 0x8013: {
                key = "PaywaveVersion";
                break;
            }
            case 0x8014: {
                key = "AEVersion";
                break;
            }
            case ABECS_PP_DPCTLSVER : {
                key = "DPASVersion";
                break;
            }
            case ABECS_PP_PUREVER : {
                key = "PUREVersion";
                break;
            }
            case ABECS_PP_CUPCTLSVER : {
                key = "QPBOCVersion";
                break;
            }
            // An unknown id with any data other than "JCB_VER" leaves key empty and so returns an
            // empty string.
            default: {
                if (data != null && data.isEmpty() == false) {
                    switch (data) {
                        case "JCB_VER": {
                            key = "JCBVersion";
                            break;
                        }
                    }
                }
                break;
            }
        }

        try {
            if(key.isEmpty() == false){
                ret = HardwareServices.instance.sysParamOpt.getSysParam(key);
            }
            // Replaced only so the log line shows a value; the lookup above does not read data.
            if(data == null){
                data = "NONE";
            }
            SYSLog.show("</getInfo - info = [%d] - Prop = [%s] - Value = [%s]>", new Object[]{ info, data, ret });
        } catch (RemoteException e) {
            e.printStackTrace();
            SYSLog.show("</getInfo - info = [%d] - Prop = [%s] - Exception>", new Object[]{ info, data });
        }

        return ret;
    }

    public static class SYSLog {
        private static String logTag = "SYSINFO-JAVA";
        private static StringBuilder logLevel = new StringBuilder();
        private SYSLog() {
        }

        public static void show(String message, Object... data) {
        }

        /**
         * Masks each byte to 0..255 and pads it to two upper-case hex digits, so 0x0A gives "0A"
         * and -1 gives "FF".
         */
        private static String bytes2HexStr(byte[] bytes) {
            StringBuilder ret = new StringBuilder();

            for (byte b : bytes) {
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1) {
                    ret.append("0");
                }
                ret.append(hex);

            }
            return ret.toString().toUpperCase();
        }

        public static void showHex(String message, byte[] bytes, int len) {
        }

        /**
         * '+' adds one tab and '-' removes the first character; '-' needs a prior '+', since
         * deleteCharAt(0) on an empty builder throws.
         */
        public static void setLevel(char level) {
            if (level == '+') {
                logLevel.append('\t');
            }

            if (level == '-') {
                logLevel.deleteCharAt(0);
            }
        }
    }
}
