/*
 * Builds three lookup tables, one each for ErrorsEnum, ResponseCodeEnum and Action, that turn a
 * constant's ordinal into a small case number starting at 1. The tables are filled once, during
 * class initialization, by the static block, and afterwards are only read. A reader indexes a
 * table with a constant's ordinal() and branches on the int it gets back, so the number depends on
 * the entry written here rather than on where the constant sits in its enum. The ErrorsEnum table
 * is allocated in its field initializer, which runs before the static block, while the other two
 * are allocated inside the block just before their entries are written. Any slot that is never
 * written keeps the int default of 0, which matches none of the case numbers assigned here.
 */
package app.enummap;

import stone.application.enums.Action;
import stone.application.enums.ErrorsEnum;
import stone.application.xml.enums.ResponseCodeEnum;

/**
 * Maps enum ordinals to the case indexes used by switch statements over these enums.
 * Constants missing at runtime are skipped.
 */
public abstract class EnumSwitchMaps {
    /**
     * Sized from values().length, so every ordinal of ErrorsEnum, from 0 to length minus 1, is a
     * valid index. As a field initializer it runs before the static block, which is why the block
     * can write into it without allocating it first.
     */
    public static final int[] $SwitchMap$stone$application$enums$ErrorsEnum = new int[ErrorsEnum.values().length];
    /**
     * Declared as a blank final, so Java requires exactly one definite assignment in the static
     * block. That assignment has to stay in the block, ahead of the first write into this array.
     */
    public static final int[] $SwitchMap$stone$application$xml$enums$ResponseCodeEnum;
    /**
     * Follows the same pattern as the ResponseCodeEnum table. Its allocation is the last step in
     * the static block, after every ErrorsEnum and ResponseCodeEnum entry has been written.
     */
    public static final int[] $SwitchMap$stone$application$enums$Action;

    static {
        // Each write sits in its own try. A NoSuchFieldError, raised when a named constant cannot
        // be resolved at runtime, then cancels only that one entry. The remaining writes still
        // run, and the skipped slot stays 0.
        try {
            // Worked example: if CARD_BLOCKED has ordinal 0, slot 0 becomes 1. A later lookup with
            // CARD_BLOCKED.ordinal() then returns 1.
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.CARD_BLOCKED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // Case numbers follow the order of these writes (1, 2, 3 and so on), not ordinal
            // order. CONNECTION_NOT_FOUND maps to 2 wherever it appears in ErrorsEnum.
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.CONNECTION_NOT_FOUND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.DEVICE_NOT_COMPATIBLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.UNEXPECTED_STATUS_COMMAND.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // Reordering or renumbering these blocks changes the number a constant maps to. Code
            // that branches on these numbers has to use the same values written here.
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.GENERIC_ERROR.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.IO_ERROR_WITH_PINPAD.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.PINPAD_CONNECTION_NOT_FOUND.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.TABLES_NOT_FOUND.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.NEED_LOAD_TABLES.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            // The index comes from ordinal() at runtime, so moving TIME_OUT within ErrorsEnum
            // changes which slot holds 10 but not the value 10 itself.
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.TIME_OUT.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.OPERATION_CANCELLED_BY_USER.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.CARD_REMOVED_BY_USER.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.CANT_READ_CARD_HOLDER_INFORMATION.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.INVALID_TRANSACTION.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.PASS_TARGE_WITH_CHIP.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.NULL_RESPONSE.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.ERROR_RESPONSE_COMMAND.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.ACCEPTOR_REJECTION.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.EMAIL_MESSAGE_ERROR.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.INVALID_EMAIL_CLIENT.ordinal()] = 20;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.EMAIL_EMPTY.ordinal()] = 21;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.EMAIL_RECIPIENT_EMPTY.ordinal()] = 22;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.INVALID_STONE_CODE_OR_UNKNOWN.ordinal()] = 23;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.TRANSACTION_NOT_FOUND.ordinal()] = 24;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.INVALID_TRANSACTION_STATUS.ordinal()] = 25;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.INVALID_STONECODE.ordinal()] = 26;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.USERMODEL_NOT_FOUND.ordinal()] = 27;
        } catch (NoSuchFieldError e) {}
        try {
            // The stored values are case numbers, not indexes. A value such as 28 stays valid even
            // if ErrorsEnum has fewer than 28 constants, because only the ordinal is used to index
            // the array.
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.NO_PRINT_SUPPORT.ordinal()] = 28;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.CANT_READ_CHIP_CARD.ordinal()] = 29;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.PINPAD_WITHOUT_KEY.ordinal()] = 30;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.PINPAD_WITHOUT_STONE_KEY.ordinal()] = 31;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.PINPAD_ALREADY_CONNECTED.ordinal()] = 32;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.CONNECTIVITY_ERROR.ordinal()] = 33;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.SWIPE_INCORRECT.ordinal()] = 34;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.TOO_MANY_CARDS.ordinal()] = 35;
        } catch (NoSuchFieldError e) {}
        try {
            // UNKNOWN_ERROR gets 36 like any listed constant. It is an ordinary entry here,
            // separate from the 0 that unlisted or unresolved constants keep.
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.UNKNOWN_ERROR.ordinal()] = 36;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.INTERNAL_ERROR.ordinal()] = 37;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.EMV_GENERIC_ERROR.ordinal()] = 38;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.SWITCH_INTERFACE.ordinal()] = 39;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.EMV_FAILED_CARD_CONN_ERROR.ordinal()] = 40;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.EMV_NO_APP_ERROR.ordinal()] = 41;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.EMV_INITIALIZATION_ERROR.ordinal()] = 42;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.EMV_CAPK_ERROR.ordinal()] = 43;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.EMV_TLV_ERROR.ordinal()] = 44;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.EMV_NO_CAPK_ERROR.ordinal()] = 45;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.EMV_AID_ERROR.ordinal()] = 46;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.PRINTER_GENERIC_ERROR.ordinal()] = 47;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.PRINTER_BUSY_ERROR.ordinal()] = 48;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.PRINTER_INIT_ERROR.ordinal()] = 49;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.PRINTER_LOW_ENERGY_ERROR.ordinal()] = 50;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.PRINTER_OUT_OF_PAPER_ERROR.ordinal()] = 51;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.PRINTER_UNSUPPORTED_FORMAT_ERROR.ordinal()] = 52;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.PRINTER_INVALID_DATA_ERROR.ordinal()] = 53;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.PRINTER_OVERHEATING_ERROR.ordinal()] = 54;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.PED_PASS_GENERIC_ERROR.ordinal()] = 55;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.PED_PASS_KEY_ERROR.ordinal()] = 56;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.PED_PASS_USER_CANCELED_ERROR.ordinal()] = 57;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.PED_PASS_NO_PIN_INPUT_ERROR.ordinal()] = 58;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.PED_PASS_TIMEOUT_ERROR.ordinal()] = 59;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.PED_PASS_INIT_ERROR.ordinal()] = 60;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.PED_PASS_CRYPT_ERROR.ordinal()] = 61;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.PED_PASS_NO_KEY_FOUND_ERROR.ordinal()] = 62;
        } catch (NoSuchFieldError e) {}
        try {
            // Only NoSuchFieldError is caught. Any other throwable from these writes escapes the
            // static block and fails initialization of the whole class.
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.TRANS_GENERIC_ERROR.ordinal()] = 63;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.TRANS_APP_BLOCKED_ERROR.ordinal()] = 64;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.TRANS_SELECT_TYPE_USER_CANCELED_ERROR.ordinal()] = 65;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.TRANS_INVALID_AMOUNT_ERROR.ordinal()] = 66;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.TRANS_PASS_MAG_BUT_IS_ICC_ERROR.ordinal()] = 67;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.TRANS_NO_TRANS_TYPE_ERROR.ordinal()] = 68;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.TRANS_WRONG_TRANS_TYPE_ERROR.ordinal()] = 69;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.TRANS_APP_INVALID_ERROR.ordinal()] = 70;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.TRANS_CVV_NOT_PROVIDED_ERROR.ordinal()] = 71;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.TRANS_CVV_INVALID_ERROR.ordinal()] = 72;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.TRANS_APP_INVALID_INDEX_ERROR.ordinal()] = 73;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.TRANS_ONLINE_PROCESS_ERROR_ERROR.ordinal()] = 74;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.CARD_GENERIC_ERROR.ordinal()] = 75;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.CARD_READ_ERROR.ordinal()] = 76;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.CARD_READ_TIMEOUT_ERROR.ordinal()] = 77;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.CARD_READ_CANCELED_ERROR.ordinal()] = 78;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.CARD_UNSUPPORTED_ERROR.ordinal()] = 79;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.CARD_READ_MULTI_ERROR.ordinal()] = 80;
        } catch (NoSuchFieldError e) {}
        try {
            // A constant's number is fixed by its block alone. TRANSACTION_FALLBACK_STARTED maps
            // to 81 even if an earlier write was skipped, because skipped writes do not shift
            // later numbers.
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.TRANSACTION_FALLBACK_STARTED.ordinal()] = 81;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.TRANSACTION_FALLBACK_TIMEOUT.ordinal()] = 82;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.TRANSACTION_FALLBACK_INVALID_CARD_MODE.ordinal()] = 83;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.NO_ACTIVE_APPLICATION.ordinal()] = 84;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.MULTI_INSTANCES_OF_PROVIDER_RUNNING.ordinal()] = 85;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.UNKNOWN_TYPE_OF_USER.ordinal()] = 86;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.TRANSACTION_OBJECT_NULL_ERROR.ordinal()] = 87;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.INVALID_AMOUNT.ordinal()] = 88;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.APPNAME_NOT_SET.ordinal()] = 89;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.SDK_VERSION_OUTDATED.ordinal()] = 90;
        } catch (NoSuchFieldError e) {}
        try {
            // Worked example: with ErrorsEnum.PINPAD_CLOSED_CONNECTION at ordinal k, slot k holds
            // 91, so a lookup by that constant's ordinal returns 91.
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.PINPAD_CLOSED_CONNECTION.ordinal()] = 91;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.NOT_STONE_POS_OR_POS_MISCONFIGURED.ordinal()] = 92;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.COULD_NOT_ACTIVATE_ALL_STONE_CODES.ordinal()] = 93;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.COULD_NOT_ACTIVATE_WITH_ACCEPTOR_CONFIGURATION_UPDATE_DATA_NULL.ordinal()] = 94;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.NO_MIFARE_SUPPORT.ordinal()] = 95;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.MIFARE_ABORTED.ordinal()] = 96;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.MIFARE_DETECT_TIMEOUT.ordinal()] = 97;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.MIFARE_WRONG_CARD_TYPE.ordinal()] = 98;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.MIFARE_INVALID_KEY.ordinal()] = 99;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.MIFARE_NOT_AUTHENTICATED.ordinal()] = 100;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.MIFARE_INVALID_SECTOR_NUMBER.ordinal()] = 101;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.MIFARE_INVALID_BLOCK_NUMBER.ordinal()] = 102;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.MIFARE_INVALID_BLOCK_FORMAT.ordinal()] = 103;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.MIFARE_MULTI_CARD_DETECTED.ordinal()] = 104;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.DATA_CONTAINER_CONSTRAINT_ERROR.ordinal()] = 105;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.DATA_CONTAINER_INTEGRATION_ERROR.ordinal()] = 106;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.QRCODE_NOT_GENERATED.ordinal()] = 107;
        } catch (NoSuchFieldError e) {}
        try {
            // Last ErrorsEnum entry, so 108 is the highest number in this table. A constant of
            // ErrorsEnum that is not named in any block above reads back 0.
            $SwitchMap$stone$application$enums$ErrorsEnum[ErrorsEnum.QRCODE_EXPIRED.ordinal()] = 108;
        } catch (NoSuchFieldError e) {}
        // Allocated here, after every ErrorsEnum entry, and sized from ResponseCodeEnum.values().
        // Constants of that enum not listed below keep 0.
        $SwitchMap$stone$application$xml$enums$ResponseCodeEnum = new int[ResponseCodeEnum.values().length];
        try {
            // Numbering restarts at 1 for each table. Case 1 here belongs to Declined and has no
            // link to case 1 in the ErrorsEnum table.
            $SwitchMap$stone$application$xml$enums$ResponseCodeEnum[ResponseCodeEnum.Declined.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$xml$enums$ResponseCodeEnum[ResponseCodeEnum.Approved.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            // Worked example: if TechnicalError has ordinal 2, slot 2 of this table becomes 3, and
            // a lookup with that constant's ordinal returns 3.
            $SwitchMap$stone$application$xml$enums$ResponseCodeEnum[ResponseCodeEnum.TechnicalError.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            // The constant named Default gets case 4 like the others. Only entries still 0 match
            // none of the numbers written here.
            $SwitchMap$stone$application$xml$enums$ResponseCodeEnum[ResponseCodeEnum.Default.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // This runs only if every earlier statement finished or threw a caught NoSuchFieldError.
        // An uncaught throwable above stops the block before this allocation, and the class fails
        // to initialize.
        $SwitchMap$stone$application$enums$Action = new int[Action.values().length];
        try {
            // Worked example: if TRANSACTION_WAITING_CARD has ordinal 0, slot 0 of the Action
            // table becomes 1.
            $SwitchMap$stone$application$enums$Action[Action.TRANSACTION_WAITING_CARD.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$Action[Action.TRANSACTION_WAITING_PASSWORD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$Action[Action.TRANSACTION_SENDING.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            // The same try-per-entry rule holds here: if TRANSACTION_REMOVE_CARD cannot be
            // resolved, its slot stays 0 and the writes for 5 through 8 still run.
            $SwitchMap$stone$application$enums$Action[Action.TRANSACTION_REMOVE_CARD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$Action[Action.TRANSACTION_CARD_REMOVED.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$Action[Action.REVERSING_TRANSACTION_WITH_ERROR.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$stone$application$enums$Action[Action.TRANSACTION_TYPE_SELECTION.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            // Final entry in the block, with value 8. Any Action constant not named in these eight
            // blocks reads back 0.
            $SwitchMap$stone$application$enums$Action[Action.TRANSACTION_WAITING_QRCODE_SCAN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
    }
}
