package br.com.calnolio.selvetix.hal.sunmi.utils;

import java.nio.charset.StandardCharsets;

/**
 * CRC-16 CCITT (polynomial 0x1021, initial value 0) of a pinpad frame: the command data followed by
 * the ETB byte (23). The result is {low byte, high byte}.
 */
public class CRC16 {
    private static final int POLYNOMIAL = 0x1021;
    private static final int ETB = 23;

    public static byte[] calculateCRC(String data) {
        byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
        int crc = 0;
        for (int i = 0; i <= bytes.length; i++) {
            int value = (i < bytes.length ? bytes[i] & 0xFF : ETB) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = ((crc ^ value) & 0x8000) != 0 ? (crc << 1) ^ POLYNOMIAL : crc << 1;
                crc &= 0xFFFF;
                value <<= 1;
            }
        }
        return new byte[]{(byte) crc, (byte) (crc >> 8)};
    }
}
