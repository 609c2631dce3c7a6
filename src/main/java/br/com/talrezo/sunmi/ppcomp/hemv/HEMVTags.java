/*
 * Translates EMV tag reads and writes into calls on the SunMi EMV kernel. set tries, in order, the
 * terminal parameter block and the AID parameter block, then handles CA public keys and issuer
 * script results, and finally hands anything else to the kernel as a raw TLV. get mirrors this:
 * most tags are read back from the kernel's TLV store, TAC values come from the cached AID block,
 * and the extended label is composed from several card tags. The AID block, the terminal block and
 * the script result are static and shared by all instances, so clear must run before any set or
 * get that touches them.
 */
package br.com.talrezo.sunmi.ppcomp.hemv;

import android.os.Bundle;
import android.os.RemoteException;

import com.sunmi.pay.hardware.aidlv2.bean.AidV2;
import com.sunmi.pay.hardware.aidlv2.bean.CapkV2;
import com.sunmi.pay.hardware.aidlv2.bean.EmvTermParamV2;

import java.util.Arrays;

public class HEMVTags {

    /**
     * Each constant holds the EMV tag bytes packed into an int, high byte first, e.g. 0x9F38 for
     * PDOL; one-byte tags such as 0x9A stay below 0x100.
     */
    protected static final int HTAG_ADDTRMCAP             = 0x9F40;
    protected static final int HTAG_AMOUNT_N              = 0x9F02;
    protected static final int HTAG_AMOUNTOTH_N           = 0x9F03;
    protected static final int HTAG_APPLABEL              = 0x0050;
    protected static final int HTAG_APPPREFNAME           = 0x9F12;
    protected static final int HTAG_ARC                   = 0x008A;
    protected static final int HTAG_AUTHCODE              = 0x0089;
    protected static final int HTAG_CAPK                  = 0x1F01;
    protected static final int HTAG_CAPKIDX               = 0x008F;
    protected static final int HTAG_CAPPVERNUM            = 0x9F08;
    protected static final int HTAG_CRYPTOINFO            = 0x9F27;
    protected static final int HTAG_CVMRESULTS            = 0x9F34;
    protected static final int HTAG_DDOLDEF               = 0x1F02;
    protected static final int HTAG_DFNAME                = 0x0084;
    protected static final int HTAG_EXCEPFILE             = 0x1F97;
    protected static final int HTAG_FLOORLIMIT            = 0x9F1B;
    protected static final int HTAG_ISSAUTHDATA           = 0x0091;
    protected static final int HTAG_ISSSCRPT1             = 0x0071;
    protected static final int HTAG_ISSSCRPT2             = 0x0072;
    protected static final int HTAG_ISSCODETBLIDX         = 0x9F11;
    protected static final int HTAG_LABEL_EXT             = 0x1F0C;
    protected static final int HTAG_MAXTPBRS              = 0x1F05;
    protected static final int HTAG_MECH_ONLINE           = 0x1F99;
    protected static final int HTAG_MERCHCATCODE          = 0x9F15;
    protected static final int HTAG_MERCHID               = 0x9F16;
    protected static final int HTAG_NAME_LOCATION         = 0x9F4E;
    protected static final int HTAG_NO_RISKMAN            = 0x1F98;
    protected static final int HTAG_PDOL                  = 0x9F38;
    protected static final int HTAG_PINTRYCOUNTER         = 0x9F17;
    protected static final int HTAG_TACDEF                = 0x1F07;
    protected static final int HTAG_TACDEN                = 0x1F08;
    protected static final int HTAG_TACONL                = 0x1F09;
    protected static final int HTAG_TAPPVERNUM            = 0x9F09;
    protected static final int HTAG_TCC                   = 0x9F53;
    protected static final int HTAG_TDOLDEF               = 0x1F03;
    protected static final int HTAG_TERMCAPAB             = 0x9F33;
    protected static final int HTAG_TRMCOUNTRY            = 0x9F1A;
    protected static final int HTAG_TRMID                 = 0x9F1C;
    protected static final int HTAG_TRMTYPE               = 0x9F35;
    protected static final int HTAG_TPBRS                 = 0x1F06;
    protected static final int HTAG_TRM_AID               = 0x9F06;
    protected static final int HTAG_TRNCURRCODE           = 0x5F2A;
    protected static final int HTAG_TRNCURREXP            = 0x5F36;
    protected static final int HTAG_TRNDATE               = 0x9A;
    protected static final int HTAG_TRNTIME               = 0x9F21;
    protected static final int HTAG_TRNTYPE               = 0x9C;
    protected static final int HTAG_TRNSEQCOUNT           = 0x9F41;
    protected static final int HTAG_TVBRS                 = 0x1F0A;
    protected static final int HTAG_TVR                   = 0x0095;
    protected static final int HTAG_ISR                   = 0x1F0D;




    /**
     * Cached AID parameter block. Each AID setter updates one field and re-sends the whole block,
     * so values set earlier for the same AID are kept.
     */
    private static AidV2 aidParam;
    private static EmvTermParamV2 trmParam;

    /**
     * Issuer script result kept by set and returned as the same array by get(HTAG_ISR).
     */
    private static byte[] issScriptRes;

    /**
     * Replaces both cached blocks with empty ones and drops the script result, so values from an
     * earlier transaction are not re-sent with the next addAid or setTerminalParam.
     */
    public static void clear(){
        aidParam = new AidV2();
        trmParam = new EmvTermParamV2();

        issScriptRes = null;
    }

    /**
     * Returns false for tags outside the AID block, so set can try the next route. For handled
     * tags it returns true even when the kernel call fails.
     */
    private static boolean setAidData(int tag, byte[] data, byte[] aid){

        Bundle bundleX = new Bundle();

        // The AID is filled in only when the block has none, or one shorter than 5 bytes, so later
        // tags keep the AID already set.
        if ((aidParam.aid == null) || (aidParam.aid.length < 5)) {
            aidParam.aid = aid;
            aidParam.paramType = 1;
        }

        switch (tag) {
            case HTAG_DDOLDEF:
                aidParam.dDOL = data;
                break;
            case HTAG_TDOLDEF:
                aidParam.tDOL = data;
                break;
            case HTAG_MERCHID:
                aidParam.merchId = data;
                break;
            case HTAG_FLOORLIMIT:
                aidParam.floorLimit = data;
                break;
            case HTAG_TACDEN:
                aidParam.TACDenial = data;
                break;
            case HTAG_TACONL:
                aidParam.TACOnline = data;
                break;
            case HTAG_TACDEF:
                aidParam.TACDefault = data;
                break;
            case HTAG_TVBRS:
                aidParam.threshold = data;
                break;
            case HTAG_MAXTPBRS:
                // Percentages take only the first byte of data, so a one-byte value {0x32} sets
                // 50.
                aidParam.maxTargetPer = data[0];
                break;
            case HTAG_TPBRS:
                aidParam.targetPer = data[0];
                break;
            case HTAG_MERCHCATCODE:
                aidParam.merchCateCode = data;
                break;
            case HTAG_NAME_LOCATION:
                aidParam.merchName = data;
                break;

            default:
                return false;
        }

        try {
            // The kernel's download flag is switched on around addAid and off again afterwards, so
            // the block is loaded as AID parameters.
            bundleX.putBoolean("downloadAidParam", true);
            SunMi.sdk.emvOpt.setTermParamEx(bundleX);
            SunMi.sdk.emvOpt.addAid(aidParam);
            bundleX.putBoolean("downloadAidParam", false);
            SunMi.sdk.emvOpt.setTermParamEx(bundleX);
        } catch (RemoteException e) {
        }

        return true;

    }

    /**
     * Expects RID(5), index(1), modulus length(1), modulus, exponent length(1), exponent, then a
     * 20-byte checksum. For example, a 128-byte modulus and a 1-byte exponent need
     * 5+1+1+128+1+1+20 = 157 bytes. Any shorter input returns without adding a key.
     */
    private void setCAPK(byte[]data){
        CapkV2 capk = new CapkV2();
        int pos=0;
        int length;

        if (data.length < 7)
            return;

        for (int i = 0; i < 5; i++)
            capk.rid[i] = data[pos++];

        capk.index = data[pos++];
        // Lengths are read unsigned, so 0x80 becomes 128 instead of a negative size.
        length = 0x00FF & (int) data[pos++];
        if (data.length < (pos + length))
            return;
        capk.modul = new byte[length];
        for (int i = 0; i < capk.modul.length; i++)
            capk.modul[i] = data[pos++];

        // The exponent length byte must exist after the modulus.
        if (data.length <= pos)
            return;
        length = 0x00FF & (int) data[pos++];
        if (data.length < (pos + length)) {
            return;
        }
        capk.exponent = new byte[length];
        for (int i = 0; i < capk.exponent.length; i++)
            capk.exponent[i] = data[pos++];

        if (data.length < (pos + 20)) {
            return;
        }
        for (int i = 0; i < 20; i++)
            capk.checkSum[i] = data[pos++];

        try {
            SunMi.sdk.emvOpt.addCapk(capk);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * Results of four bytes or fewer are ignored. Longer ones are copied, so later changes to the
     * caller's array do not change the stored value.
     */
    private void setIssScriptRes(byte[] data){

        if (data == null || data.length <= 4)
            return;

        issScriptRes = Arrays.copyOf(data, data.length);
    }

    /**
     * Returns true only when the tag is consumed here. For example, 0x9F1A updates countryCode and
     * still returns false, while 0x1F97 returns true and ends set.
     */
    private static boolean setTrmData(int tag, byte[] dat){
        boolean mflg = true;
        // hex-string params are also passed on to the generic TLV path
        boolean stored = true;

        switch (tag){
            case HTAG_TRMCOUNTRY:
                trmParam.countryCode = HEMVUtils.bytes2HexStr(dat);
                stored = false;
                break;
            case HTAG_TERMCAPAB:
                trmParam.capability = HEMVUtils.bytes2HexStr(dat);
                stored = false;
                break;
            case HTAG_TRMTYPE:
                trmParam.terminalType = HEMVUtils.bytes2HexStr(dat);
                stored = false;
                break;
            case HTAG_EXCEPFILE:
                trmParam.isSupportExceptFile = (dat[0] != 0);
                break;
            case HTAG_ADDTRMCAP:
                trmParam.addCapability = HEMVUtils.bytes2HexStr(dat);
                stored = false;
                break;
            case HTAG_NO_RISKMAN:
                // The flag is inverted: a zero byte turns useTermAIPFlg on, and any non-zero byte
                // turns it off.
                trmParam.useTermAIPFlg = (dat[0] == 0);
                break;
            case HTAG_MECH_ONLINE:
                trmParam.forceOnline = (dat[0] != 0);
                break;
            default:
                mflg = false;
        }

        // The whole terminal block is re-sent each time, carrying every field set so far.
        if (mflg) {
            try {
                SunMi.sdk.emvOpt.setTerminalParam(trmParam);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        return mflg && stored;
    }

    /**
     * Sends 103 with the tag and an empty value; enableTagProp sends 102 with "03". Both log a
     * RemoteException and continue.
     */
    public void disableTagProp(String tag) {
        try {
            HEMVLog.show("<disableTagProp - setTlv(103, '%s', '')>", tag);
            SunMi.sdk.emvOpt.setTlv(103, tag, "");
        } catch (RemoteException e) {
            HEMVLog.show("<disableTagProp - Exception>");
            e.printStackTrace();
        }
    }

    public void enableTagProp(String tag) {
        try {
            HEMVLog.show("<enableTagProp - setTlv(102, '%s', '03')>", tag);
            SunMi.sdk.emvOpt.setTlv(102, tag, "03");
        } catch (RemoteException e) {
            HEMVLog.show("<enableTagProp - Exception>");
            e.printStackTrace();
        }
    }

    /**
     * Tags without a case below are read from the kernel's TLV store. Returns null when nothing
     * usable comes back.
     */
    public byte[] get(int tag){
        byte[] data;
        int len;

        switch (tag) {
            default:
                data = new byte[260];
                // "%02X" yields two hex digits per tag byte, so hdadOffset is the tag length in
                // bytes: 0x9A gives "9A" and 1, and 0x9F38 gives "9F38" and 2.
                String tag16 = String.format("%02X", tag);
                int hdadOffset = tag16.length()/2;
                try {
                    len = SunMi.sdk.emvOpt.getTlv(0, tag16, data);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    len = 0;
                }
                // The buffer is read as tag, length, value. Fewer than two bytes after the tag
                // leaves no room for a length plus a value, as when a failed call returns 0.
                if (len-hdadOffset < 2)
                    return null;
                // A length byte with bit 0x80 set is taken to be followed by one more length byte,
                // so the value starts two bytes after the tag; otherwise it starts one byte after.
                // For 9F 38 03 ..., the value is data[3..len).
                hdadOffset = ((data[hdadOffset] & 0x80) > 0) ? hdadOffset+2 : hdadOffset+1;
                data = Arrays.copyOfRange(data, hdadOffset, len);
                break;

            case HTAG_TCC:
                // The transaction category code comes from the callback, not from the kernel
                // store.
                data = new HEMVCbk().onGetTermData(tag);
                break;

            case HTAG_TACDEF:
                data = aidParam.TACDefault;
                break;
            case HTAG_TACDEN:
                data = aidParam.TACDenial;
                break;
            case HTAG_TACONL:
                data = aidParam.TACOnline;
                break;
            // Prefers the application label. If the issuer code table index starts with 1 and a
            // preferred name is present, that name replaces the label. Results shorter than 16
            // bytes are padded with spaces, so "VISA" becomes "VISA" plus 12 spaces; longer
            // results are returned as they are.
            case HTAG_LABEL_EXT:
                data = get(HTAG_APPLABEL);
                byte[] dataPref = get(HTAG_ISSCODETBLIDX);
                if ((dataPref != null) && (dataPref[0] == 0x01)) {
                    dataPref = get(HTAG_APPPREFNAME);
                    if ((dataPref != null) && (dataPref.length > 0))
                        data = dataPref;
                }
                if ((data != null) && data.length < 16){
                    dataPref = new byte[16];
                    Arrays.fill(dataPref, (byte)0x20);
                    System.arraycopy(data, 0, dataPref,0, data.length);
                    data = dataPref;
                }
                break;
            case HTAG_ISR:
                data = issScriptRes;
                break;

        }

        return data;
    }

    /**
     * Null data is ignored. The order of the routes matters: a tag claimed by an earlier route
     * never reaches the TLV store.
     */
    public void set(int tag, byte[] data){
        if (data == null)
            return;
        if (setTrmData(tag, data))
            return;
        // The current terminal AID is read first, so a fresh AID block can be tied to it.
        if (setAidData(tag, data, get(HTAG_TRM_AID)))
            return;

        switch (tag) {
            case HTAG_CAPK:
                setCAPK(data);
                break;
            case HTAG_ISR:
                setIssScriptRes(data);
                break;
            // These tags get the kernel property set to "03" before their value is stored.
            // Integer.toHexString gives lower-case hex such as "9f53", while the store call uses
            // "9F53".
            case 0xDF01:
            case HTAG_TCC:
                HEMVLog.show("<enableTagProp - setTlv(0x%X)(%s)>", tag, Integer.toHexString(tag));
                enableTagProp(Integer.toHexString(tag));
                // falls through to store the value
            default:
                HEMVLog.show("<setTlv(0x%X)>", tag);

                try {
                    // Both tag and value go to the kernel as upper-case hex strings; tag 0x9F1A
                    // with {0x00,0x76} becomes "9F1A" and "0076".
                    SunMi.sdk.emvOpt.setTlv(0, String.format("%02X", tag), HEMVUtils.bytes2HexStr(data));
                } catch (RemoteException e) {
                    HEMVLog.show("<setTlv - Exception>");
                    e.printStackTrace();
                }
                break;
        }
    }

}
