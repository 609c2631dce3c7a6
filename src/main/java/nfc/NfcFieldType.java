/*
 * Eight kinds; EnumSwitchMap maps all of them except EVENT_ID to case numbers.
 */
package nfc;

public enum NfcFieldType {
    VALUE,
    NAME,
    CPF,
    TAG,
    CELL_PHONE,
    CARD_OPENED,
    EVENT_ID,
    OPEN_VALUE
}
