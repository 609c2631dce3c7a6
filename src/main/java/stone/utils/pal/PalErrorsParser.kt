package stone.utils.pal

import stone.application.enums.ErrorsEnum

/**
 * Turns the category code of a PAL result into the SDK error of its family (PED, EMV, card,
 * transaction, printer). Codes the device layer is known to raise have their own error; any other
 * code of a family gives that family's generic error.
 */
object PalErrorsParser {

    /** PIN entry (result code -1): -12 cancelled by the user, -15 timed out, -17 no key. */
    @JvmStatic
    fun parsePedPalResultCodeToErrorsEnum(categoryCode: Int): ErrorsEnum = when (categoryCode) {
        -12 -> ErrorsEnum.PED_PASS_USER_CANCELED_ERROR
        -15 -> ErrorsEnum.PED_PASS_TIMEOUT_ERROR
        -17 -> ErrorsEnum.PED_PASS_NO_KEY_FOUND_ERROR
        else -> ErrorsEnum.PED_PASS_GENERIC_ERROR
    }

    /** Transaction (result code -2): -204 bad amount, -209 no online result. */
    @JvmStatic
    fun parseTransPalResultCodeToErrorsEnum(categoryCode: Int): ErrorsEnum = when (categoryCode) {
        -204 -> ErrorsEnum.TRANS_INVALID_AMOUNT_ERROR
        -209 -> ErrorsEnum.TRANS_ONLINE_PROCESS_ERROR_ERROR
        else -> ErrorsEnum.TRANS_GENERIC_ERROR
    }

    /**
     * EMV (result code -3): -32 the chip failed, -35 a tag could not be read, -37 no AID / tables,
     * -38 the contactless read asks for another interface.
     */
    @JvmStatic
    fun parseEmvPalResultCodeToErrorsEnum(categoryCode: Int): ErrorsEnum = when (categoryCode) {
        -32 -> ErrorsEnum.EMV_FAILED_CARD_CONN_ERROR
        -35 -> ErrorsEnum.EMV_TLV_ERROR
        -37 -> ErrorsEnum.EMV_AID_ERROR
        -38 -> ErrorsEnum.SWITCH_INTERFACE
        else -> ErrorsEnum.EMV_GENERIC_ERROR
    }

    /**
     * Card (result code -4): -40 the card could not be read, -41 timed out, -42 unsupported card,
     * -43 cancelled, -48 more than one card.
     */
    @JvmStatic
    fun parseCardPalResultCodeToErrorsEnum(categoryCode: Int): ErrorsEnum = when (categoryCode) {
        -40 -> ErrorsEnum.CARD_READ_ERROR
        -41 -> ErrorsEnum.CARD_READ_TIMEOUT_ERROR
        -42 -> ErrorsEnum.CARD_UNSUPPORTED_ERROR
        -43 -> ErrorsEnum.CARD_READ_CANCELED_ERROR
        -48 -> ErrorsEnum.CARD_READ_MULTI_ERROR
        else -> ErrorsEnum.CARD_GENERIC_ERROR
    }

    /** Printer (result code -5): the device layer names no printer category, so all are generic. */
    @JvmStatic
    fun parsePrintPalResultCodeToErrorsEnum(categoryCode: Int): ErrorsEnum = ErrorsEnum.PRINTER_GENERIC_ERROR
}
