/*
 * Byte and hex-string helpers, plus a walker over EMV data object lists that returns the tag of
 * the n-th entry. HEMVSelect and HEMVTags use them to talk to the kernel in hex and to read the
 * PDOL.
 */
package br.com.talrezo.sunmi.ppcomp.hemv;

import java.util.Arrays;

public class HEMVUtils {
    /**
     * Two upper-case digits per byte, zero-padded: {0x0A,(byte)0xFF} gives "0AFF", and an empty
     * array gives "".
     */
    public static String bytes2HexStr(byte[]data){
        StringBuilder sBuilder = new StringBuilder();

        for(int i=0; i< data.length; i++) {
            String digit = Integer.toHexString(data[i] & 0xFF);
            if (1 == digit.length())
                sBuilder.append("0");
            sBuilder.append(digit);
        }

        return sBuilder.toString().toUpperCase();
    }

    /**
     * Reads two hex digits per output byte, in either case: "1a2B" gives {0x1A,0x2B}.
     */
    public static byte[] hexStr2Bytes(final String hex){
        String str = hex.toLowerCase();
        int len = str.length();
        byte[] aux = new byte[len>>1];

        for (int i = 0,pos=0; i < len && pos<=(str.length()-1); i++, pos+=2) {
            aux[i] = (byte) ((byte) (Character.digit(str.charAt(pos), 16) & 0xFF) << 4
                    | (byte) (Character.digit(str.charAt(pos + 1), 16) & 0xFF));
        }

        return aux;
    }

    /**
     * Compares only up to the length of the shorter array, so {1,2} equals {1,2,3}. A null on
     * either side gives false.
     */
    public static boolean isByteArrayEqual(byte[]bArray1, byte[]bArray2){
        if (bArray1 != null && bArray2 != null) {
            int idx = 0, len = (bArray1.length > bArray2.length) ? bArray2.length : bArray1.length;
            while (idx < len) {
                if (bArray1[idx] != bArray2[idx])
                    break;
                idx++;
            }
            return (idx == len);
        }
        return false;
    }

    /**
     * The longer array is scanned in steps of the shorter array's length, so only aligned chunks
     * match. Searching {3,4} in {1,2,3,4} finds it at offset 2 and returns that copy; with no
     * match the result is null.
     */
    public static byte[] searchInByteArray(byte[] aid, byte[] list){
        byte[] aux = null;

        if (aid != null && list != null) {
            if (list.length > aid.length) {
                byte[] mAid = list;
                list = aid;
                aid = mAid;
            }
            int idx = 0;
            while (idx < aid.length) {
                // copyOfRange pads past the end with zeros, so a final partial chunk is compared
                // against zero bytes.
                aux = Arrays.copyOfRange(aid, idx, idx + list.length);
                if (isByteArrayEqual(list, aux))
                    break;
                aux = null;
                idx += list.length;
            }
        }

        return aux;
    }

    /**
     * A tag is one byte, or two bytes when its low five bits are all set, or three when the second
     * byte also has bit 0x80 set; one length byte follows each entry. For DOL 9F1A 02 9A 03, idx 0
     * gives 0x9F1A, idx 1 gives 0x9A and idx 2 gives 0. A tag cut off by the end of the DOL also
     * gives 0.
     */
    public static int getTagFromDOL(int idx, byte[] DOL){
        int pos=0,tag=0x00;

        while (pos < DOL.length){
            tag = 0x00FF&((int)DOL[pos++]);
            if ((tag&0x001F) == 0x1F) {
                if (pos >= DOL.length){
                    tag = 0;
                    break;
                }
                tag  <<= 8;
                tag |= 0x00FF & ((int) DOL[pos++]);
                if ((tag&0x0080) == 0x0080) {
                    if (pos >= DOL.length){
                        tag = 0;
                        break;
                    }
                    tag  <<= 8;
                    tag |= 0x00FF & ((int) DOL[pos++]);
                }
            }
            if (idx-- == 0)
                break;

            // skip the one-byte length of this entry
            pos++;
            tag = 0;
        }

        return tag;
    }
}
