/*
 * Converts contactless EMV configuration held in HCLESS_App and HCLESS_CAPK objects into the
 * hardware SDK's AidV2, CapkV2 and EmvTermParamV2 beans, or pushes it tag by tag through
 * HardwareServices.INSTANCE.emvOptV2.setTlv. Configuration lives in two maps per app, terminal
 * data and AID data, each keyed by the integer value of an EMV tag with a hex string value. Static
 * helpers convert between hex strings, byte arrays and BCD, and map kernel bytes to kernel types
 * and op codes. No state is kept between calls apart from the log nesting level toggled around the
 * logging blocks.
 */
package br.com.talrezo.sunmi.ppcomp.hcless;


import android.os.Bundle;
import android.os.RemoteException;

import com.sunmi.pay.hardware.aidlv2.bean.AidV2;
import com.sunmi.pay.hardware.aidlv2.bean.CapkV2;
import com.sunmi.pay.hardware.aidlv2.bean.EmvTermParamV2;

import hardware.HardwareServices;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HCLESS_Util {
    /**
     * Kernel identifiers taken by getKernelType; each maps to a kernel type except NOTSUPORT and
     * PURE, which fall to its default of 0.
     */
    static final byte HCLESS_KNL_NOTSUPORT = 48;
    static final byte HCLESS_KNL_VISA_MSD = 49;
    static final byte HCLESS_KNL_VISA_QVSDC = 50;
    static final byte HCLESS_KNL_MC_MAGSTR = 51;
    static final byte HCLESS_KNL_MC_MCHIP = 52;
    static final byte HCLESS_KNL_AMEX_MAGSTR = 53;
    static final byte HCLESS_KNL_AMEX_EMV = 54;
    static final byte HCLESS_KNL_PURE = 55;
    static final byte HCLESS_KNL_DPAS_MAGSTR = 56;
    static final byte HCLESS_KNL_DPAS_EMV = 57;
    static final byte HCLESS_KNL_MC_MCHIP_ONLY = 16;
    static final byte HCLESS_KNL_JCB = 65;

    protected static final int HCLESS_TAG_TERMINAL = 1;
    protected static final int HCLESS_TAG_AID = 2;
    protected static final int HCLESS_TAG_CAPK = 3;
    protected static final int HCLESS_TAG_COMMON = 4;

    /**
     * Parses one CAPK record packed as a hex string: 10 chars of RID, 2 of index, a 2-digit hex
     * length L and L*2 chars of modulus, another length byte and exponent, then 40 chars (20
     * bytes) of hash. With a modulus length of "80", the modulus takes 256 chars. The parsed key
     * is set on every app whose AID starts with the same RID. The comparison is case-sensitive, so
     * both strings must use the same hex case.
     */
    public static void addCAPKList(String capk, List<HCLESS_App> appList) {
        int idx = 0;

        // The post-increment inside substring moves idx past each field as it is read, so fields
        // must appear in exactly this order.
        String rid = capk.substring(idx, idx+=10);
        String indice = capk.substring(idx,idx+=2);
        int tam = Integer.parseInt(capk.substring(idx, idx+=2),16);
        String modulo = capk.substring(idx,idx+=tam*2);
        tam = Integer.parseInt(capk.substring(idx, idx+=2),16);
        String exponent = capk.substring(idx, idx+=tam*2);
        String hash = capk.substring(idx, idx+=40);

        HCLESS_App da = null;
        Iterator itrA = appList.iterator();
        while (itrA.hasNext()) {
            da = (HCLESS_App) itrA.next();
            if(da.getAID().substring(0,10).equals(rid)){
                da.setCapk(rid,indice,modulo,exponent,hash);
            }
        }
    }

    /**
     * Renders each bundle entry as "key:value" on its own line; a null or empty bundle gives "".
     */
    public static String bundle2String(final Bundle bundle) {
        if (bundle == null || bundle.keySet().isEmpty()) {
            return "";
        }
        final StringBuilder buffer = new StringBuilder();
        final Iterator keys = bundle.keySet().iterator();

        while (keys.hasNext()) {
            final String key = (String) keys.next();
            buffer.append(key).append(":").append(bundle.get(key)).append("\n");
        }
        final int length = buffer.length();
        // Drops the newline appended after the last entry.
        if (length > 0) {
            buffer.deleteCharAt(length - 1);
        }
        return buffer.toString();
    }

    /**
     * Every byte becomes two uppercase hex digits, so {0x0A, 0xFF} gives "0AFF"; null gives "".
     */
    public static String bytes2HexStr(final byte[] bArray) {
        if (bArray == null) {
            return "";
        }
        final StringBuilder sb = new StringBuilder();

        for (final byte value : bArray) {
            // Masking with 0xFF stops negative bytes from sign-extending into an eight-digit hex
            // string.
            final String sTemp = Integer.toHexString(0xFF & value);
            if (sTemp.length() == 1) {
                sb.append("0");
            }
            sb.append(sTemp);
        }
        return sb.toString().toUpperCase();
    }

    /**
     * Builds an AidV2 from both maps of the app: terminal tags fill currency and TTQ, AID tags
     * fill limits, TACs, DOLs and merchant/terminal identifiers. Tags without a mapping are only
     * logged.
     */
    public static AidV2 defDataAidV2(final HCLESS_App hcless_app) {
        final AidV2 aid2 = new AidV2();

        final Map<Integer, String> mapAid = hcless_app.getDataAid();
        final Map<Integer, String> mapTerm = hcless_app.getDataTerm();

        HCLESS_Log.show("<defDataAidV2>");
        // This level change is undone by the matching setLevel('-') before the return.
        HCLESS_Log.setLevel('+');

        aid2.paramType = 2;

        aid2.kernelType = hcless_app.getKernelType();

        final Iterator<Integer> iTerm = mapTerm.keySet().iterator();
        while (iTerm.hasNext()) {
            final Integer key = iTerm.next();
            final String value = mapTerm.get(key);
            HCLESS_Log.show("DATA TERM - TAG = [%s] - Value = [%s]", Integer.toHexString(key), value);
            switch (key) {
                case 24362: // HCCLESTERM_CURKEYCODE
                    aid2.referCurrCode = hexStr2Bytes(value);
                    break;

                case 24374: // HCCLESTERM_CURKEYEXP
                    aid2.referCurrExp = hexStr2Byte(value);
                    break;

                case 40806: // HCCLESTERM_TTQ
                    aid2.ttq = hexStr2Bytes(value);
                    break;

                default:
                    HCLESS_Log.show("DATA TERM - TAG = [%s] nao alimentada a estrutura AidV2", Integer.toHexString(key));
            }
        }

        final Iterator<Integer> iterator = mapAid.keySet().iterator();
        while (iterator.hasNext()) {
            final Integer key = iterator.next();
            final String value = mapAid.get(key);
            HCLESS_Log.show("DATA  AID - TAG = [%s] - Value = [%s]", Integer.toHexString(key), value);
            if (key == 14647590) { // HCCLESTERM_CVMLMT
                // Limits are rewritten as BCD sized to the array AidV2 already holds for the
                // field, so the bean's default array length sets the output width.
                aid2.cvmLmt = hexStrToBCDByteArray(value, aid2.cvmLmt.length);
            } else if (key == 14647588) { // HCCLESTERM_CLSTRNLMT
                aid2.termClssLmt = hexStrToBCDByteArray(value, aid2.termClssLmt.length);
            } else if (key == 14647587) { // HCCLESTERM_CLSTRNFULMT
                aid2.termClssOfflineFloorLmt = hexStrToBCDByteArray(value, aid2.termClssOfflineFloorLmt.length);
            } else if (key == 40710) { // HTAG_AID
                aid2.aid = hexStr2Bytes(value);
            } else if (key == 40731) { // HCCLESTERM_FLOORLMT
                aid2.floorLimit = hexStr2Bytes(value);
            } else if (key == 14647585) { // HCCLESTERM_TACDENAL
                aid2.TACDenial = hexStr2Bytes(value);
            } else if (key == 14647586) { // HCCLESTERM_TACONLINE
                aid2.TACOnline = hexStr2Bytes(value);
            } else if (key == 14647584) { // HCCLESTERM_TACDEFAULT
                aid2.TACDefault = hexStr2Bytes(value);
            } else if (key == 40705) { // HCCLESTERM_ACQRCODE
                aid2.AcquierId = hexStr2Bytes(value);
            } else if (key == 7938) { // HCCLESTERM_DFLTDDOL
                aid2.dDOL = hexStr2Bytes(value);
            } else if (key == 40713) { // HCCLESTERM_VERSION
                aid2.version = hexStr2Bytes(value);
            } else if (key == 40725) { // HCCLESTERM_MERCHCATCODE
                aid2.merchCateCode = hexStr2Bytes(value);
            } else if (key == 40726) { // HCCLESTERM_MERCHID
                aid2.merchId = hexStr2Bytes(value);
            } else if (key == 40732) { // HCCLESTERM_TERMID
                aid2.termId = hexStr2Bytes(value);
            } else if (key == 40733) { // HCCLESTERM_TERMRSKMGR
                aid2.riskManData = hexStr2Bytes(value);
            } else if (key == 7939) { // HCCLESTERM_DFLTTDOL
                aid2.tDOL = hexStr2Bytes(value);
            } else {
                HCLESS_Log.show("DATA  AID - TAG = [%s] Nao alimentada a estrutura AidV2", Integer.toHexString(key));
            }
        }
        HCLESS_Log.setLevel('-');
        HCLESS_Log.show("</defDataAidV2>");
        return aid2;
    }

    /**
     * Copies each hex-string field of the key into bytes; a null key gives null rather than an
     * empty bean.
     */
    public static CapkV2 defDataCapkV2(final HCLESS_CAPK capk) {
        if (capk == null) {
            return null;
        }
        final CapkV2 icc = new CapkV2();
        icc.rid = hexStr2Bytes(capk.getRid());
        icc.index = hexStr2Byte(capk.getIndex());
        icc.modul = hexStr2Bytes(capk.getMod());
        icc.exponent = hexStr2Bytes(capk.getExp());
        icc.checkSum = hexStr2Bytes(capk.getCheckSun());
        return icc;
    }

    /**
     * Fills an EmvTermParamV2 from the terminal map only, keeping values as the hex strings they
     * already are; unlisted tags are ignored silently.
     */
    public static EmvTermParamV2 defDataEmvTermParamV2(final HCLESS_App hcless_app) {
        final EmvTermParamV2 iem = new EmvTermParamV2();

        final Map<Integer, String> mapTerm = hcless_app.getDataTerm();
        final Iterator<Integer> iterator = mapTerm.keySet().iterator();

        while (iterator.hasNext()) {
            final Integer key = iterator.next();
            final String value = mapTerm.get(key);

            switch (key) {
                case 40755: // HCCLESTERM_CAPABILITY
                    iem.capability = value;
                    break;

                case 40730: // HCCLESTERM_COUNTRYCODE
                    iem.countryCode = value;
                    break;

                case 40757: // HCCLESTERM_TERMTYPE
                    iem.terminalType = value;
                    break;

                case 40768: // HCCLESTERM_ADDCAPABILITY
                    iem.addCapability = value;
                    break;

                case 24362: // HCCLESTERM_CURKEYCODE
                    iem.currencyCode = value;
                    break;

                case 24374: // HCCLESTERM_CURKEYEXP
                    iem.currencyExp = value;
                    break;

                case 40806: // HCCLESTERM_TTQ
                    iem.TTQ = value;
                    break;
            }
        }
        return iem;
    }

    /**
     * Parses one or two hex digits as a single byte; "FF" gives (byte) -1.
     */
    public static byte hexStr2Byte(final String s) {
        return (byte) Integer.parseInt(s, 16);
    }

    /**
     * Expects an even number of hex digits; each pair forms one byte, high nibble first, so "9F06"
     * gives {0x9F, 0x06}.
     */
    public static byte[] hexStr2Bytes(final String str) {
        final String str2 = str.toLowerCase();
        final byte[] bb = new byte[str2.length() >> 1];
        int n = 0;
        for (int i = 0; i < str2.length(); ++i) {
            // The loop runs once per character but fills only half as many bytes; this check ends
            // it once every pair has been read.
            if (n > str2.length() - 1) {
                return bb;
            }
            bb[i] = (byte) (((byte) (Character.digit(str2.charAt(n), 16) & 0xFF) << 4) | (byte) (Character.digit(str2.charAt(n + 1), 16) & 0xFF));
            n += 2;
        }
        return bb;
    }

    /**
     * Reads str as a hex number and writes its decimal digits as packed BCD into tam bytes, two
     * digits per byte, filling from the last byte backwards. For "3E8" (1000) and tam 6, byte 5
     * gets 0x00, byte 4 gets 0x10 and the rest stay 0, giving 00 00 00 00 10 00.
     */
    public static byte[] hexStrToBCDByteArray(final String str, int tam) {
        byte res[] = new byte[tam];
        int i = (int) Long.parseLong(str, 16);
        int j;
        //para cada byte
        for (j = tam - 1; j > 0; j--) {
            res[j] = (byte) (i % 10);
            i /= 10;
            // Places the next decimal digit in the high nibble, next to the digit already in the
            // low nibble.
            res[j] = (byte) (res[j] | ((byte) ((i % 10) << 4)));
            i /= 10;
        }

        return res;
    }

    /**
     * Hex string of the BCD bytes: "3E8" with tam 6 gives "000000001000".
     */
    public static String hexStrToBCDStr(final String str, int tam) {
        return bytes2HexStr(hexStrToBCDByteArray(str, tam));
    }

    /**
     * Turns a decimal string into lowercase hex left-padded with zeros to tam*2 chars: "1000" with
     * tam 6 gives "0000000003e8". A null or empty input gives tam*2 zeros; a longer result is not
     * truncated.
     */
    public static String numStrToHexStrArray(final String strIn, int tam) {
        String str = "";
        String strAux = "";

        if (strIn != null && !strIn.isEmpty()) {
            final long lInput = Long.parseLong(strIn);
            strAux = Long.toHexString(lInput);
        }

        HCLESS_Log.show("<HCLESS.UTIL: hexStrAux(len=%d)=[%s]>", strAux.length(), strAux);

        for (int i = 0; i < ((tam * 2) - strAux.length()); i++) {
            str = str + "0";
        }
        str = str + strAux;

        HCLESS_Log.show("<HCLESS.UTIL: hexStr(len=%d)=[%s]>", str.length(), str);

        return str;
    }

    /**
     * Sends the app's data to the EMV service one TLV at a time under the app's op code, terminal
     * tags first, then AID tags. Each tag is passed as lowercase hex from Integer.toHexString. A
     * RemoteException stops the loop, leaving later tags unsent and the log level unrestored.
     */
    public static void setTLVAidData(final HCLESS_App da) throws RemoteException {
        HCLESS_Log.show("<EMVOptV2.setTlv>");
        HCLESS_Log.setLevel('+');

        final int opCode = da.getOpCode();
        final HardwareServices h = HardwareServices.INSTANCE;

        final Map<Integer, String> mapAid = da.getDataAid();
        final Map<Integer, String> mapTerm = da.getDataTerm();


        final Iterator<Integer> iTerm = mapTerm.keySet().iterator();
        while (iTerm.hasNext()) {
            final Integer intTag = iTerm.next();
            // Only these terminal tags are sent; TTQ and any other terminal tag are just logged.
            switch (intTag) {
                case 24362: // HCCLESTERM_CURKEYCODE
                case 24374: // HCCLESTERM_CURKEYEXP
                case 40730: // HCCLESTERM_COUNTRYCODE
                case 40755: // HCCLESTERM_CAPABILITY
                case 40757: // HCCLESTERM_TERMTYPE
                case 40768: // HCCLESTERM_ADDCAPABILITY
                    HCLESS_Log.show("Tag = [%s] - Value = [%s]", Integer.toHexString(intTag), mapTerm.get(intTag));
                    h.emvOptV2.setTlv(opCode, Integer.toHexString(intTag), mapTerm.get(intTag));
                    break;

                default:
                    HCLESS_Log.show("Tag = [%s] - Value = [%s] - Nao foi utilizada em SetTLV", Integer.toHexString(intTag), mapTerm.get(intTag));
                    break;
            }
        }

        final Iterator iAID = mapAid.keySet().iterator();
        while (iAID.hasNext()) {
            final Integer intTag = (Integer) iAID.next();
            switch (intTag) {
                // The AID and kernel type entries are not sent as TLVs.
                case 40710: // HTAG_AID_TERM
                    HCLESS_Log.show("Tag = [HTAG_AID_TERM][%s] - Value = [%s] - do nothing", Integer.toHexString(intTag),
                            mapAid.get(Integer.valueOf(intTag)));
                    break;

                case 57108: // HCCLESTAG_KRNTYPE
                    HCLESS_Log.show("Tag = [HCCLESTAG_KRNTYPE] - do nothing");
                    break;

                // limit values are sent as BCD
                case 14647587:
                // Limits are converted to 6-byte BCD before sending, as in the hexStrToBCDStr
                // example.
                case 14647588:
                case 14647589:
                case 14647590:
                    HCLESS_Log.show("Tag = [%s] - Value = [%s]",
                                Integer.toHexString(intTag), hexStrToBCDStr(mapAid.get(intTag), 6));
                    h.emvOptV2.setTlv(opCode, Integer.toHexString(intTag), hexStrToBCDStr(mapAid.get(intTag), 6));
                break;

                default:
                    HCLESS_Log.show("Tag = [%s] - Value = [%s]",
                            Integer.toHexString(intTag), mapAid.get(intTag));
                    h.emvOptV2.setTlv(opCode, Integer.toHexString(intTag), mapAid.get(intTag));
                    break;
            }
        }

        HCLESS_Log.setLevel('-');
        HCLESS_Log.show("</EMVOptV2.setTlv>)");
    }

    /**
     * Single-byte form of bytes2HexStr: 0x0A gives "0A".
     */
    public static String bytes2HexStr(final byte value) {
        StringBuilder hexString = new StringBuilder();
        String stmp = Integer.toHexString(255 & value);
        if (stmp.length() == 1) {
            hexString.append("0");
        }

        hexString.append(stmp);
        return hexString.toString().toUpperCase();
    }

    /**
     * Translates a configuration byte into the op code used for setTlv; values outside 2 to 6 give
     * 0.
     */
    public static int defineOpCode(final byte par) {
        switch (par) {
            case 2:
                return 1;

            case 3:
                return 2;

            case 4:
                return 7;

            case 5:
                return 9;

            case 6:
                return 5;

            default:
                return 0;
        }
    }

    /**
     * Maps the HCLESS_KNL_* values to a kernel type: MSD and qVSDC give 3, both Mastercard kernels
     * and MC_MCHIP_ONLY give 2, the Amex pair 4, the DPAS pair 5, JCB 6; anything else gives 0.
     */
    public static byte getKernelType(final byte kernel) {
        switch (kernel) {
            case 49:
            case 50:
                return 3;

            case 51:
            case 52:
                return 2;

            case 53:
            case 54:
                return 4;

            case 56:
            case 57:
                return 5;

            case 16:
                return 2;

            case 65:
                return 6;

            default:
                return 0;
        }
    }

    /**
     * Classifies a tag: the transaction data listed first give 4, the terminal configuration tags
     * give 1, the serial number tag gives 3, and any other tag gives 2.
     */
    public static int getTagType(final int intTag) {
        switch (intTag) {
            case 129:
            case 154: // EMV_TAG_IC_TRAN_DATE = 0x9A
            case 156: // EMV_TAG_IC_TRAN_TYPE = 0x9C
            case 40706: // HTAG_AMT
            case 40707: // HTAG_AMTOTH
            case 40737:
                return 4;

            case 24362: // HCCLESTERM_CURKEYCODE
            case 24374: // HCCLESTERM_CURKEYEXP
            case 40730: // HCCLESTERM_COUNTRYCODE
            case 40755: // HCCLESTERM_CAPABILITY
            case 40757: // HCCLESTERM_TERMTYPE
            case 40768: // HCCLESTERM_ADDCAPABILITY
            case 40806: // HCCLESTERM_TTQ
                return 1;

            case 7937: // HCCLESTERM_IFDSERNBR
                return 3;
        }
        return 2;
    }
}
