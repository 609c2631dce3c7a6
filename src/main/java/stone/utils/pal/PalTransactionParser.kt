/*
 * Translates PAL values to and from the app's enums: result codes to errors, entry-mode and
 * instalment strings, and auth methods. Unknown or null inputs fall to a fallback constant rather
 * than throwing.
 */
package stone.utils.pal

import br.com.calnolio.payment.domain.enums.AuthMethodEnum
import stone.application.enums.EntryMode
import stone.application.enums.ErrorsEnum
import stone.application.xml.enums.AuthenticationMethodCodeEnum
import stone.application.xml.enums.InstalmentTypeEnum

object PalTransactionParser {
    /**
     * Only -6, -7 and -8 count; parsePalResultCodeToErrorsEnum maps these three to INTERNAL_ERROR.
     */
    fun isPalResultCodeTransactionError(palResultCode: Int): Boolean {
        return listOf(-6, -7, -8).contains(palResultCode)
    }

    /**
     * A null or unlisted name, such as "UNKNOWN", yields EntryMode.UNKNOWN.
     */
    fun parseEntryModeFromPal(nameEnum: String?) =
        when (nameEnum) {
            "ICC" -> EntryMode.CHIP_N_PIN
            "PICC" -> EntryMode.CONTACTLESS
            "MAG" -> EntryMode.MAGNETIC_STRIPE
            "PICC_MAG" -> EntryMode.CONTACTLESS_MAG
            "QR_CODE" -> EntryMode.QRCODE
            else -> EntryMode.UNKNOWN
        }

    /**
     * Inverse of parseEntryModeFromPal for the five listed modes; every other mode becomes
     * "UNKNOWN", which parses back to EntryMode.UNKNOWN.
     */
    fun parseEntryModeToPal(entryMode: EntryMode) =
        when (entryMode) {
            EntryMode.MAGNETIC_STRIPE -> "MAG"
            EntryMode.CHIP_N_PIN -> "ICC"
            EntryMode.CONTACTLESS -> "PICC"
            EntryMode.CONTACTLESS_MAG -> "PICC_MAG"
            EntryMode.QRCODE -> "QR_CODE"
            else -> "UNKNOWN"
        }

    /**
     * Both "NONE" and any null or unrecognized string give InstalmentTypeEnum.None.
     */
    fun parseInstallmentsTypeFromPal(palInstallmentsType: String?): InstalmentTypeEnum {
        return when (palInstallmentsType) {
            "ISSR" -> InstalmentTypeEnum.Issuer
            "MCHT" -> InstalmentTypeEnum.Merchant
            "NONE" -> InstalmentTypeEnum.None
            else -> InstalmentTypeEnum.None
        }
    }

    fun parsePalAuthMethodToAuthenticationMethodCodeEnum(authMethod: AuthMethodEnum?): AuthenticationMethodCodeEnum {
        return when (authMethod) {
            // Bypass covers both an explicit bypass and no authentication method; a null argument
            // reaches UnknownMethod.
            AuthMethodEnum.BYPASS, AuthMethodEnum.NONE -> AuthenticationMethodCodeEnum.Bypass
            AuthMethodEnum.OFFLINE -> AuthenticationMethodCodeEnum.OfflinePIN
            AuthMethodEnum.ONLINE -> AuthenticationMethodCodeEnum.OnLinePIN
            AuthMethodEnum.SIGNATURE -> AuthenticationMethodCodeEnum.PaperSignature
            AuthMethodEnum.ON_DEVICE -> AuthenticationMethodCodeEnum.ManualVerification
            else -> AuthenticationMethodCodeEnum.UnknownMethod
        }
    }

    /**
     * Codes -1 to -5 each pick the PalErrorsParser function that maps the category; for example
     * (-4, c) goes to the card parser with c, and any other code gives INTERNAL_ERROR.
     */
    fun parsePalResultCodeToErrorsEnum(palResultCode: Int, palResultCodeCategory: Int): ErrorsEnum {
        return when (palResultCode) {
            -5 -> PalErrorsParser.parsePrintPalResultCodeToErrorsEnum(palResultCodeCategory)
            -4 -> PalErrorsParser.parseCardPalResultCodeToErrorsEnum(palResultCodeCategory)
            -3 -> PalErrorsParser.parseEmvPalResultCodeToErrorsEnum(palResultCodeCategory)
            -2 -> PalErrorsParser.parseTransPalResultCodeToErrorsEnum(palResultCodeCategory)
            -1 -> PalErrorsParser.parsePedPalResultCodeToErrorsEnum(palResultCodeCategory)
            else -> ErrorsEnum.INTERNAL_ERROR
        }
    }
}
