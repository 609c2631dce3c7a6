// Stand-in for the vendor pay SDK's constants, which can't be had.
package com.sunmi.pay.hardware.aidl;

public class AidlConstants {
    /**
     * Card interfaces; the value is a bit, so several can be searched at once.
     */
    public enum CardType {
        MAGNETIC(1),
        IC(2),
        NFC(4),
        MIFARE(8);

        private final int value;

        CardType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
