/*
 * Reads EMV contactless tag values from the hardware service's emvOpt.getTlv, strips the tag and
 * length header, and derives some values per kernel number. getEMVTag is the single point that
 * talks to the service, and every helper here goes through it. getPropTag sends the tags that need
 * derived handling to those helpers: track data, application label, expiry date, script results
 * and contactless mode. Callers must construct an instance first, because it fills the static sdk
 * field that getEMVTag reads. Results are written into caller-supplied buffers. The int return is
 * a byte count, or -86 on failure.
 */
package br.com.talrezo.sunmi.ppcomp.hcless;

import android.os.RemoteException;

import hardware.HardwareServices;

import java.util.Arrays;

/**
 * Tag numbers are plain ints holding the tag bytes. They are turned into hex text only when
 * queried, so leading zero bytes in a constant make no difference.
 */
public class HCLESS_Tag {
    protected static final int HTAG_AMOUNT_BIN = 0x81;
    protected static final int HTAG_TRNDATE = 0x9a;
    protected static final int HTAG_TRNTYPE = 0x9c;
    /**
     * Shares 0x9f6e with HCLESSTAG_VS_FFI and HCLESSTAG_MC_3RD_PARTYDATA, so a switch over these
     * constants could not list more than one of them as a case.
     */
    public static final int HCLESSTAG_AE_ENHANCED_TRM_CAPAB = 0x9f6e;
    public static final int HCLESSTAG_APPVERSION = 0x9f6d;
    public static final int HCLESSTAG_CARD_PROC_REQ = 0x9f71;
    /**
     * Same number as HCLESSTAG_APPVERSION; getCtlsMode reads it as the terminal capability byte
     * for kernel 7.
     */
    public static final int HCLESSTAG_AE_TRM_CAPAB = 0x9f6d;
    protected static final int HCLESSTAG_EXPDATE = 0x5f24;
    protected static final int HTAG_TRK1 = 0x56;
    protected static final int HCLESSTAG_TRK2 = 0x57;
    protected static final int HTAG_DFNAME = 0x84;
    protected static final int HTAG_APPLABEL = 0x50;
    protected static final int HTAG_PDOL = 0x9f38;
    /**
     * The KRNCFNSUP values are distinct single bits: 0x80, 0x40 and the 0x20 and 0x10 declared
     * further down.
     */
    public static final int KRNCFNSUP_ONLYMAGSTRIPE = 0x40;
    public static final int KRNCFNSUP_ONLYEMV = 0x80;
    protected static final int HTAG_TVBRS = 0x1f0a;
    protected static final int HTAG_TRMCOUNTRY = 0x9f1a;
    protected static final int HTAG_AMOUNT_N = 0x9f02;
    protected static final int HTAG_AMOUNTOTH_N = 0x9f03;
    protected static final int HTAG_TRNCURRCODE = 0x5f2a;
    protected static final int HTAG_TRNTIME = 0x9f21;
    protected static final int HTAG_FLOORLIMIT = 0x9f1b;
    protected static final int HTAG_TRNCURREXP = 0x5f36;
    protected static final int HTAG_AIP = 0x82;
    protected static final int HTAG_CAPKIDX = 0x8f;
    protected static final int HTAG_TRMTYPE = 0x9f35;
    protected static final int HTAG_AUTHCODE = 0x89;
    protected static final int HTAG_ARC = 0x8a;
    protected static final int HTAG_ISSAUTHDATA = 0x91;
    protected static final int HTAG_TRM_AID = 0x9F06;
    /**
     * Same value as HTAG_TRM_AID; the case of the hex digits does not change the int.
     */
    protected static final int HTAG_AID_TERM = 0x9f06;
    protected static final int HTAG_ADDTRMCAP = 0x9f40;
    protected static final int HTAG_TPBRS = 0x1f06;
    protected static final int HTAG_TERMCAPAB = 0x9f33;
    protected static final int HTAG_CVMRESULTS = 0x9f34;
    protected static final int HTAG_TCC = 0x9f53;
    protected static final int HTAG_SCRIPTRES = 0x9f5b;
    protected static final int HTAG_SCRIPTRES_DPAS = (0xDF8131);
    protected static final int HTAG_PINTRYCOUNTER = 0x9f17;
    protected static final int HTAG_ONLDATA = 0x1f04;
    protected static final int HTAG_TACDEN = 0x1f08;
    public static final int HCLESSTAGTAG_MC_USRIFREQDATA = (0xDF8116);
    protected static final int HCLESSTAG_PROP_MC_CTLSMODE = (0xDF8178);
    public static final int HCLESSTAG_MC_CARD_INPUT_CAPAB = (0xdf8117);
    protected static final int HTAG_ACQUIRERID = 0x9f01;
    public static final int HCLESSTAG_AUTH_APP_DATA = 0x9f60;
    protected static final int HTAG_LABEL_EXT = 0x1F0C;
    protected static final int HTAG_ISSCODETBLIDX = 0x9f11;
    protected static final int HTAG_APPPREFNAME = 0x9f12;
    protected static final int HTAG_TRNSEQCOUNT = 0x9f41;
    protected static final int HTAG_TRMID = 0x9f1c;
    protected static final int HTAG_TRMRISKMGTDAT = 0x9f1d;
    protected static final int HTAG_MERCHCATCODE = 0x9f15;
    protected static final int HTAG_MERCHID = 0x9f16;
    protected static final int HTAG_NAME_LOCATION = 0x9f4e;
    protected static final int HTAG_MECH_ONLINE = 0x1F99;
    protected static final int HTAG_NO_RISKMAN = 0x1F98;
    protected static final int HTAG_EXCEPFILE = 0x1F97;
    protected static final int HTAG_CAPK = 0x1F01;
    protected static final int HTAG_CAPPVERNUM = 0x9F08;
    protected static final int HTAG_TAPPVERNUM = 0x9F09;
    protected static final int HTAG_CRYPTOINFO = 0x9f27;
    protected static final int HTAG_DDOLDEF = 0x1F02;
    protected static final int HTAG_TDOLDEF = 0x1F03;
    protected static final int HTAG_MAXTPBRS = 0x1F05;
    protected static final int HTAG_TACDEF = 0x1F07;
    protected static final int HTAG_TACONL = 0x1F09;
    protected static final int HTAG_ISR = 0x1F0D;
    protected static final int HTAG_ISSSCRPT1 = 0x71;
    protected static final int HTAG_ISSSCRPT2 = 0x72;
    public static final int HCLESSTAG_KRNCONFIG = 0xdf811b;
    public static final int HCLESSTAG_NOCVMREQ = 0xdf8119;
    public static final int HCLESSTAG_MC_ERR_INDICATION = 0xdf8115;
    /**
     * Formats as "DFD1", so getEMVTag treats it as a two-byte tag.
     */
    public static final int HCLESSTAG_SECOND_TAP = 0x0000DFD1;
    public static final int HCLESSTAG_ONLRES = 0x00DF8E02;
    public static final int HCLESSTAG_MC_OUTCOME_PS = 0x00DF8129;
    public static final int HCLESSTAG_MC_SEC_CAPAB = 0x00DF811F;
    public static final int HCLESSTAG_TACDEF = 0x00DF8120;
    public static final int HCLESSTAG_TACDEN = 0x00DF8121;
    public static final int HCLESSTAG_TACONL = 0x00DF8122;
    public static final int HCLESSTAG_FLRLIM = 0x00DF8123;
    public static final int HCLESSTAG_TRNLIM = 0x00DF8124;
    public static final int HCLESSTAG_TRNLIM_MOB = 0x00DF8125;
    public static final int HCLESSTAG_CVMLIM = 0x00DF8126;
    public static final int HCCLESTAG_KRNTYPE = 0x0000DF14;
    public static final int HCLESSTAG_MC_3RD_PARTYDATA = 0x00009f6e;
    public static final int HCLESSTAG_SUPAMOUNTZERO = 0x0000DF13;
    public static final int HCLESSTAG_TTQ = 0x9f66;
    public static final int HCLESSTAG_AE_TRM_TRN_CAPAB = 0x9F70;
    public static final int HCLESSTAG_VS_FFI = 0x9f6e;
    public static final int HCLESSTAG_VS_CTQ = 0x9f6c;
    public static final int HCLESSTAG_CVMREQ = 0x00dF8118;
    /**
     * Decimal 150 is 0x96, queried as the one-byte tag "96", and getEMVTag always reads it with
     * kernel 0 rather than the caller's kernel.
     */
    public static final int HCLESSTAG_KERNEL_ID_TERMINAL = 150;
    public static final int HCLESSTAG_JCB_CVSTATUS = 0x9f50;
    public static final int HCLESSTAG_TRM_ISSAUTHDATA = 0x91;
    protected static final int HCLESSTAG_PROP_AE_TRK1 = 0xdf8173;
    protected static final int HCLESSTAG_PROP_AE_TRK2 = 0xdf8174;
    protected static final int HCLESSTAG_PROP_SWAB = 0xdf817f;
    protected static final int HCLESSTAG_PROP_DPAS_CTLSMODE = 0x9f7d;
    /**
     * Writes a static field, so all instances share the services object passed to the most recent
     * constructor call.
     */
    public HCLESS_Tag(HardwareServices sdk) {
        this.sdk = sdk;
    }
    private static HardwareServices sdk;

    /**
     * Dispatches the tags that need derived or fallback handling; any other tag returns -86
     * without touching emv_buffer, so plain tags must be read through getEMVTag instead.
     */
    public int getPropTag(int emv_tag, byte[] emv_buffer, int kernel) {
        switch (emv_tag) {
            case (HCCLESTAG_KRNTYPE):
                return getCtlsMode(kernel, emv_buffer);
            case HTAG_TRK1:
                return getTrk1Magstripe(emv_buffer,kernel);

            case (HTAG_LABEL_EXT):
                return getLabelExt(kernel,emv_buffer);

            case (HTAG_ISR):
                return getISR( kernel,  emv_buffer);
            case (HCLESSTAG_EXPDATE): {
                return getExpDate(emv_buffer, kernel);
            }
            case (HCLESSTAG_TRK2):
                return getTrk2Magstripe(emv_buffer, kernel);
            default:
                return -86;
        }
    }

    /**
     * Only kernel 7 is handled. The proprietary track 2 value holds characters, which are packed
     * into hex bytes in data; the return is the packed length.
     */
    private int getTrk2Magstripe(byte[] data, int kernel) {
        int iLen = 0;
        int iLenAux;
        byte byAux[] = new byte[100];
        String auxString = "";

        // kernel 7: American Express
        if (kernel == 7) {
            iLen = getEMVTag(HCLESSTAG_PROP_AE_TRK2, byAux, kernel);
            // Needs at least three value bytes, because both the first and the last value byte are
            // dropped below.
            if (iLen > 2) {
                HCLESS_Log.show("TAG 57 - OP_AE - value aux = [%s] iLen = [%d]", HCLESS_Util.bytes2HexStr(byAux), iLen);

                // For example, iLen 6 gives 4 characters, copied from byAux[1] through byAux[4].
                iLenAux = iLen - 2;
                if (iLenAux > data.length) {
                    return -86;
                }
                System.arraycopy(byAux, 1, data, 0, iLenAux);
                // Turns the copied bytes into text so they can be fed to the hex-string converter.
                auxString = new String(Arrays.copyOf(data, iLenAux));

                HCLESS_Log.show("TAG 57 - OP_AE - auxString = [%s] auxString.Len = [%d], iLen = [%d]", auxString, auxString.length(), iLenAux);

                // An odd digit count is padded with F so the converter gets whole pairs; "123"
                // becomes "123F".
                if ((auxString.length() % 2) != 0) {
                    auxString = auxString.concat("F");
                    // This adjusted count is only logged; the value returned comes from the
                    // converted array's length.
                    iLenAux = iLen - 1;
                }

                HCLESS_Log.show("TAG 57 - OP_AE - auxString ajustada = [%s] auxString.Len = [%d], iLen = [%d]", auxString, auxString.length(), iLenAux);

                byAux = HCLESS_Util.hexStr2Bytes(auxString);
                // Overwrites the characters written earlier with the converted bytes.
                System.arraycopy(byAux, 0, data, 0, byAux.length);
                HCLESS_Log.show("TAG 57 - OP_AE - aux2 = [%s] aux2.length = [%d]", HCLESS_Util.bytes2HexStr(byAux), byAux.length);
                iLen = byAux.length;

                HCLESS_Log.show("TAG 57 - OP_AE - value = [%s] iLen = [%d]", HCLESS_Util.bytes2HexStr(data), iLen);

            } else {
                HCLESS_Log.show("TAG 57 - OP_AE - NOT FOUND");
                iLen = -86;
            }
        }
        else {
            iLen = -86;
        }

        return iLen;
    }

    /**
     * Only kernel 7 is handled: the proprietary track 1 value is copied with its first byte
     * dropped. A missing tag passes getEMVTag's -86 straight through.
     */
    private int getTrk1Magstripe(byte[] data, int kernel) {
        int iLen = 0;
        byte byAux[] = new byte[100];

        // kernel 7: American Express
        if (kernel == 7) {
            iLen = getEMVTag(HCLESSTAG_PROP_AE_TRK1, byAux, kernel);
            if (iLen > 0) {
                // Five value bytes from the kernel yield four bytes in data.
                iLen--;
                if (iLen > data.length) {
                    return -86;
                }
                System.arraycopy(byAux, 1, data, 0, iLen);
                HCLESS_Log.show("TAG 56 - OP_AE - value = [%s] iLen = [%d]", HCLESS_Util.bytes2HexStr(data), iLen);
            } else {
                HCLESS_Log.show("TAG 56 - OP_AE - NOT FOUND");
            }
        }
        else {
            iLen = -86;
        }

        return iLen;
    }


    /**
     * Builds a display label of at least 16 bytes. It prefers 9F12 when 9F11 says code table 1,
     * and otherwise uses tag 50.
     */
    private int getLabelExt(int kernel, byte[] extLabel) {
        int iLen = 0;
        byte byAux[] = new byte[4];

        // The four-byte buffer suffices for the code table index; a longer value makes getEMVTag
        // fail, and that falls back to tag 50.
        iLen = getEMVTag(HTAG_ISSCODETBLIDX, byAux, kernel);
        // If 9F12 is then missing, iLen holds -86, which sends the check below to tag 50.
        if ((iLen > 0) && (byAux[0] == 0x01)) {
            HCLESS_Log.show("Using 9F12");
            iLen = getEMVTag(HTAG_APPPREFNAME, extLabel, kernel);
            if (iLen > 0) {
                HCLESS_Log.show("TAG 9F12 = [%s]", HCLESS_Util.bytes2HexStr(extLabel));
            } else {
                HCLESS_Log.show("TAG 9F12 - NOT FOUND");
            }
        }
        else {
            iLen = 0;
        }

        // Covers three cases: no code table index, an index other than 1, or a missing 9F12.
        if (iLen < 1) {
            iLen = getEMVTag(HTAG_APPLABEL, extLabel, kernel);
            if (iLen < 1) {
                HCLESS_Log.show("TAG 50 - NOT FOUND");
                return -86;
            }
            else {
                HCLESS_Log.show("TAG 50 = [%s]", HCLESS_Util.bytes2HexStr(extLabel));
            }
        }

        // pad the label with spaces up to 16 characters
        for (; iLen < 16; iLen++) {
            // extLabel must hold at least 16 bytes. A 10-byte label gets spaces in bytes 10 to 15,
            // and the method returns 16.
            extLabel[iLen] = 0x20;
        }

        // Labels already 16 bytes or longer are returned at their own length, unpadded.
        return iLen;
    }

    /**
     * Returns tag 5F24 as read. For kernel 2 only, a missing 5F24 is rebuilt from track 2 as three
     * BCD bytes YY MM DD; data must then hold at least three bytes.
     */
    private int getExpDate(byte[] data, int kernel) {
        int iLen = 0, i;
        byte[] byAux = new byte[300];

        iLen = getEMVTag(HCLESSTAG_EXPDATE, data, kernel);
        if ((iLen < 1) && (kernel == 2)) {
            // fall back to the expiry date found after the separator in track 2
            iLen = getEMVTag(HCLESSTAG_TRK2, byAux, kernel);
            if (iLen >= 1) {
                int trk2Len = iLen;
                // Stops two bytes early so that both i+1 and i+2 stay inside the track data.
                for (i = 0; (i + 2) < trk2Len; i++) {
                    // Matches a separator nibble (D, or F, since both have these bits) in the low
                    // half of byAux[i]. The next two bytes are then already aligned: 0x4D 0x25
                    // 0x12 gives data 0x25 0x12.
                    if (((byAux[i] & 0x0D) == 0x0D)) {
                        data[0] = byAux[i + 1];
                        data[1] = byAux[i + 2];
                        iLen = 3;
                        break;
                    } else {
                        // Separator in the high half: the date straddles nibbles, so it is shifted
                        // left by four. 0xD2 0x51 0x2F gives data 0x25 0x12.
                        if ((byAux[i] & 0xD0) == 0xD0)
                        {
                            data[0] = (byte) ((byAux[i] & 0x0F) << 4);
                            data[0] |= ((byAux[i + 1] & 0xF0) >> 4);
                            data[1] = (byte) ((byAux[i + 1] & 0x0F) << 4);
                            data[1] |= ((byAux[i + 2] & 0xF0) >> 4);
                            iLen = 3;
                            break;
                        }
                    }
                }

                // True only when the loop ran out without a break, meaning no separator was found
                // in time.
                if ((i + 2) >= trk2Len)
                    iLen = 0;

                // The day byte is filled only after the loop has written year and month.
                if (iLen > 0)
                    CalcDiaVencto(data);
            }
        }


        if (iLen >= 1) {
            return iLen;
        } else {
            return -86;
        }
    }

    // sets the last day of the month (BCD) from the year and month in date[0] and date[1]
    private static void CalcDiaVencto(byte[] date) {
        int year, DataFormatada;

        // The month is taken from BCD, so 0x11 becomes 11 and matches the thirty-day cases.
        DataFormatada = bcdToDec(date[1]);

        switch (DataFormatada) {
            case 4:
                date[2] = (byte) 0x30;
                break;
            case 6:
                date[2] = (byte) 0x30;
                break;
            case 9:
                date[2] = (byte) 0x30;
                break;
            case 11:
                date[2] = (byte) 0x30;
                break;
            case 2:
                // Only February needs the year. The two BCD digits are read as years after 2000,
                // and the usual Gregorian leap rule decides between 0x29 and 0x28.
                year = (bcdToDec(date[0]) + 2000);
                if (((year % 400) == 0) || (((year % 4) == 0) && ((year % 100) != 0)))
                    date[2] = (byte) 0x29;
                else
                    date[2] = (byte) 0x28;
                break;
            default:
                // All other month values, including ones outside 1 to 12, get 0x31.
                date[2] = (byte) 0x31;
        }
    }

    /**
     * Reads one packed BCD byte as two decimal digits: 0x25 gives 2 * 10 + 5 = 25.
     */
    private static int bcdToDec(byte bcd) {
        int aux;

        aux = ((int) (bcd / 0x10) * 10);
        aux += (bcd % 0x10);

        return (aux);
    }

    /**
     * Issuer script results live under a different tag per kernel. Only kernels 2 and 9 have one
     * here; the first value byte is dropped before copying into Data.
     */
    private int getISR(int kernel, byte[] Data) {
        int iLength = 0;
        int isrTag;
        byte[] caAuxTag = new byte[100];


        switch (kernel) {
            case 2:
                isrTag = HTAG_SCRIPTRES;
                break;

            case 9:
                isrTag = HTAG_SCRIPTRES_DPAS;
                break;

            default:
                return -86;
        }

        // The 100-byte scratch buffer limits the result; a longer value fails inside getEMVTag.
        iLength = this.getEMVTag(isrTag, caAuxTag, kernel);

        if (iLength < 1) {
            HCLESS_Log.show("TAG = [%d] - NOT FOUND", isrTag);
            return -86;
        }

        // Six value bytes give five bytes in Data, and the method returns 5.
        iLength--;
        if (iLength > Data.length) {
            return -86;
        }
        System.arraycopy(caAuxTag, 1, Data, 0, iLength);
        HCLESS_Log.show("TAG = [%d] - value = [%s] iLen = [%d]", isrTag, HCLESS_Util.bytes2HexStr(Data), iLength);

        return iLength;
    }

    /**
     * Returns the value bytes only. The hex text of the tag sets how many tag bytes lead the
     * service's output, and the length byte after them decides how many header bytes to skip.
     */
    public int getEMVTag(int emv_tag, byte[] emv_buffer, int kernel) {
        byte[] tagAux;
        int auxLen = 0;
        String auxTag;

        int iLength = 0;

        tagAux = new byte[300];

            // %02X prints no leading zeros, so 0x9f6d becomes "9F6D" and 0xDF8178 becomes
            // "DF8178". auxLen is then 2 or 3 tag bytes.
            auxTag = String.format("%02X", emv_tag);
            auxLen = auxTag.length() / 2;


         // kernel 1: PayPass
         if (((emv_tag == HTAG_TRK1) ) &&
                 (kernel == 1) &&
                 (this.checkTrack1() == false)) {
             // Kernel 1 track 1 is withheld when checkTrack1 reports the card ran in the mode
             // where DF8178 is 0x02.
             return -86;
         }

         if (emv_tag == HCLESSTAG_KERNEL_ID_TERMINAL) {
             try {
                 // A RemoteException is only printed; iLength stays 0, and the check below turns
                 // that into -86.
                 iLength = sdk.emvOpt.getTlv(0, auxTag, tagAux);
             } catch (RemoteException ex_k) {
                 ex_k.printStackTrace();
             }

         } else {
             try {
                 iLength = sdk.emvOpt.getTlv(kernel, auxTag, tagAux);
             } catch (RemoteException ex_k) {
                 ex_k.printStackTrace();
             }
         }

         // Requires the tag bytes plus at least a length byte and one more. For example, a reply
         // of length 3 for a two-byte tag is rejected.
         if ((iLength - auxLen) < 2) {
             return -86;
         }

        // length byte with the high bit set uses one more length byte
        int posValue = 0;
        // A header byte with the high bit set, such as 0x81, is taken to be followed by one real
        // length byte.
        posValue = (tagAux[auxLen] & 0x80);

        if (posValue > 0) {
            posValue = 2;
        } else {
            posValue = 1;
        }

         // The caller's buffer must fit the whole value; nothing is truncated.
         if ((iLength > tagAux.length) || ((iLength - (auxLen+posValue)) > emv_buffer.length)) {
             return -86;
         }

         // For the reply 9F 6D 02 AA BB, iLength is 5 and the header is 2 + 1 bytes, so AA BB is
         // copied.
         System.arraycopy(tagAux, auxLen+posValue, emv_buffer, 0, iLength - (auxLen+posValue));


         // The count returned can be 0 for a long-form header with no value bytes after it.
         posValue = (iLength - (auxLen+posValue));


        return posValue;
    }

    /**
     * Returns false only when the kernel 1 DF8178 value starts with 0x02. A missing tag, or any
     * other value, allows track 1.
     */
    private boolean checkTrack1() {
        boolean rc = true;
        byte[] byAux = new byte[12];
        int iLen = 0;

        // Reuses getEMVTag with kernel 1 and a tag other than track 1, so this call cannot loop
        // back into checkTrack1.
        iLen = this.getEMVTag(HCLESSTAG_PROP_MC_CTLSMODE, byAux, 1);
        if (iLen > 0 ) {
            HCLESS_Log.show("TAG DF8178");
            HCLESS_Log.show("dataLen = [%d]",iLen);
            HCLESS_Log.show("dataValue = [%s]",HCLESS_Util.bytes2HexStr(byAux));

            if (byAux[0] == (byte) 0x02) {
                HCLESS_Log.show("TRILHA 1 PARA EMV CTLS N\u00c3\u0192O DEVE SER RETORNADA");
                return false;
            }
        } else {
            HCLESS_Log.show("TAG DF8178 - NOT FOUND");
        }

        return rc;
    }

    public static final int KRNCFNSUP_RRP = 0x10;
    public static final int KRNCFNSUP_ONDEVICECARDHOLDER = 0x20;

    /**
     * Writes a one-byte mode code into ctlsMode[0] and returns 1. Kernels other than 1, 7 and 9,
     * or missing data for 1 and 7, return -86 and leave ctlsMode untouched.
     */
    private int getCtlsMode(int kernel, byte[] ctlsMode) {
        int iLen = 0;
        byte byAux[] = new byte[12];

        switch (kernel) {
            case 1:

                HCLESS_Log.show("HCCLESTAG_KRNTYPE - OP_PAYPASS");
                iLen = getEMVTag(HCLESSTAG_PROP_MC_CTLSMODE, byAux, kernel);
                if (iLen > 0) {
                    HCLESS_Log.show("TAG DF8178");
                    HCLESS_Log.show("dataLen = [%d]",iLen);
                    HCLESS_Log.show("dataValue = [%s]",HCLESS_Util.bytes2HexStr(byAux));
                    // DF8178 is mapped to 52 for 0x02 and to 51 for 0x01; any other value falls
                    // through to -86.
                    if (byAux[0] == (byte) 0x02) {
                        ctlsMode[0] = 52;
                        HCLESS_Log.show("[HCLESS_KNL_MC_MCHIP]");
                        return 1;
                    } else if (byAux[0] == (byte) 0x01) {
                        ctlsMode[0] = 51;
                        HCLESS_Log.show("[HCLESS_KNL_MC_MAGSTR]");
                        return 1;
                    }
                } else {
                    HCLESS_Log.show("TAG DF8178 - NOT FOUND");
                }
                break;

            case 7:
                HCLESS_Log.show("HCCLESTAG_KRNTYPE - OP_AE");
                byte byAux2[] = new byte[4];

                iLen = getEMVTag(HCLESS_Tag.HTAG_AIP, byAux2, kernel);
                if (iLen > 0) {
                    HCLESS_Log.show("TAG 82 = [%s]",HCLESS_Util.bytes2HexStr(byAux2));
                    // If AIP byte 2 lacks bit 0x80, the result is 53 without reading 9F6D.
                    if ((byAux2[1] & 0x80) != 0x80) {
                        ctlsMode[0] = 53;
                        HCLESS_Log.show("[HCLESS_KNL_AMEX_MAGSTR] #2");
                        return 1;
                    } else {
                        byte byAuxCapab[] = new byte[4];
                        // Once AIP shows bit 0x80, a missing 9F6D makes the whole call fail with
                        // -86.
                        iLen = getEMVTag(HCLESSTAG_AE_TRM_CAPAB, byAuxCapab, kernel);
                        if (iLen > 0) {
                            HCLESS_Log.show("TAG 9F6D = [%s]",HCLESS_Util.bytes2HexStr(byAuxCapab));
                            // The three branches giving 54 all need bit 0x80. Taken together, 0x80
                            // with 0x40 and 0x08 both clear (0x80) or with 0x40 set (0xC0, 0xC8)
                            // gives 54, while 0x88 or any byte without 0x80 gives 53.
                            if (((byAuxCapab[0] & 0x80) == 0x80) && ((byAuxCapab[0] & 0x40) != 0x40) && ((byAuxCapab[0] & 0x08) != 0x08)) {
                                ctlsMode[0] = 54;
                                HCLESS_Log.show("[HCLESS_KNL_AMEX_EMV] #1");
                            } else if (((byAuxCapab[0] & 0x80) == 0x80) && ((byAuxCapab[0] & 0x40) == 0x40) && ((byAuxCapab[0] & 0x08) != 0x08)) {
                                ctlsMode[0] = 54;
                                HCLESS_Log.show("[HCLESS_KNL_AMEX_EMV] #2");
                            } else if (((byAuxCapab[0] & 0x80) == 0x80) && ((byAuxCapab[0] & 0x40) == 0x40) && ((byAuxCapab[0] & 0x08) == 0x08)) {
                                ctlsMode[0] = 54;
                                HCLESS_Log.show("[HCLESS_KNL_AMEX_EMV] #3");
                            } else {
                                ctlsMode[0] = 53;
                                HCLESS_Log.show("[HCLESS_KNL_AMEX_MAGSTR] #1");
                            }
                            return 1;
                        } else {
                            HCLESS_Log.show("TAG 9F6D = [not found]");
                        }
                    }
                } else {
                    HCLESS_Log.show("TAG 82 = [not found]");
                }
                break;

            case 9:
                HCLESS_Log.show("HCCLESTAG_KRNTYPE - OP_DPAS");

                // Only whether 9F7D is present matters: present gives 56, absent gives 57, and its
                // content is just logged.
                iLen = getEMVTag(HCLESS_Tag.HCLESSTAG_PROP_DPAS_CTLSMODE, byAux, kernel);
                if (iLen > 0) {
                    HCLESS_Log.show("TAG 9F7D ");
                    HCLESS_Log.show("dataLen = [%d]",iLen);
                    HCLESS_Log.show("dataValue = [%s]",HCLESS_Util.bytes2HexStr(byAux));

                    ctlsMode[0] = 56;
                    HCLESS_Log.show("[HCLESS_KNL_DPAS_MAGSTR]");
                } else {
                    HCLESS_Log.show("TAG 97FD - NOT FOUND");

                    ctlsMode[0] = 57;
                    HCLESS_Log.show("[HCLESS_KNL_DPAS_EMV]");
                }
                // Kernel 9 always reports success, since both outcomes set a mode.
                return 1;


            default:
                break;
        }

        // Reached by kernels 1 and 7 when their data is missing or unmatched, and by any kernel
        // number not listed.
        return -86;
    }


}
