/*
 * Lookup from NfcFieldType ordinal to a case number, filled once when the class loads. Seven
 * constants get numbers 1 to 7 in declaration order. EVENT_ID is never assigned, so its slot keeps
 * 0, which matches no numbered case.
 */
package nfc;

public abstract class EnumSwitchMap {
    /**
     * Sized from values(), so there is one slot per constant.
     */
    public static final int[] $SwitchMap$nfc$NfcFieldType = new int[NfcFieldType.values().length];

    static {
        // Each assignment sits in its own try, so a constant missing at run time only leaves its
        // slot at 0 instead of failing class loading.
        try {
            $SwitchMap$nfc$NfcFieldType[NfcFieldType.VALUE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nfc$NfcFieldType[NfcFieldType.NAME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nfc$NfcFieldType[NfcFieldType.CPF.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nfc$NfcFieldType[NfcFieldType.TAG.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nfc$NfcFieldType[NfcFieldType.CELL_PHONE.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nfc$NfcFieldType[NfcFieldType.CARD_OPENED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$nfc$NfcFieldType[NfcFieldType.OPEN_VALUE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
    }
}
