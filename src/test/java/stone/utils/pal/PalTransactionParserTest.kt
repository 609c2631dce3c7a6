package stone.utils.pal

import org.junit.Assert.assertEquals
import org.junit.Test
import stone.application.enums.ErrorsEnum

/** A PAL result code picks the error family, its category code the error within it. */
class PalTransactionParserTest {

    @Test
    fun mapsPalResultsToSdkErrors() {
        assertEquals(ErrorsEnum.PED_PASS_USER_CANCELED_ERROR, PalTransactionParser.parsePalResultCodeToErrorsEnum(-1, -12))
        assertEquals(ErrorsEnum.TRANS_INVALID_AMOUNT_ERROR, PalTransactionParser.parsePalResultCodeToErrorsEnum(-2, -204))
        assertEquals(ErrorsEnum.EMV_AID_ERROR, PalTransactionParser.parsePalResultCodeToErrorsEnum(-3, -37))
        assertEquals(ErrorsEnum.CARD_UNSUPPORTED_ERROR, PalTransactionParser.parsePalResultCodeToErrorsEnum(-4, -42))
        assertEquals(ErrorsEnum.CARD_GENERIC_ERROR, PalTransactionParser.parsePalResultCodeToErrorsEnum(-4, -47))
        assertEquals(ErrorsEnum.PRINTER_GENERIC_ERROR, PalTransactionParser.parsePalResultCodeToErrorsEnum(-5, -50))
        // Codes past the five families ignore the category.
        assertEquals(ErrorsEnum.INTERNAL_ERROR, PalTransactionParser.parsePalResultCodeToErrorsEnum(-7, -42))
    }
}
