/*
 * Builds serial frames for the pinpad and renders bytes as hex. montaInput lays out SYN, the data
 * as ISO-8859-1 bytes, ETB, then the two CRC bytes. The CRC is taken over the data followed by
 * ETB.
 */
package br.com.calnolio.selvetix.hal.sunmi.utils;

import br.com.calnolio.selvetix.hal.serial.bc.protocol.ProtocolConstants;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class Utils {
    public static String byte2HexStr(byte[] b) {
        // A null array gives an empty string.
        if (b == null)
            return "";

        String hs = "";
        String stmp;
        for (int n = 0; n < b.length; n++) {
            stmp = (Integer.toHexString(b[n] & 0xFF));
            // Pads one-digit bytes to two characters, so 0x0A becomes "0a" before upper-casing.
            hs += (stmp.length() == 1 ? "0" + stmp : stmp);
        }
        return hs.toUpperCase(Locale.getDefault()).trim();
    }

    public static byte[] montaInput(String data) {
        ByteArrayOutputStream input = new ByteArrayOutputStream();
        input.write(ProtocolConstants.SYN);
        try {
            input.write(data.getBytes(StandardCharsets.ISO_8859_1));
        } catch (IOException e) {
            e.printStackTrace();
        }
        input.write(ProtocolConstants.ETB);
        byte crc[] = CRC16.calculateCRC(data);
        // CRC16 returns {low, high}, so writing index 1 and then index 0 sends the high byte
        // first.
        input.write(crc[1]);
        input.write(crc[0]);
        return input.toByteArray();
    }
}
