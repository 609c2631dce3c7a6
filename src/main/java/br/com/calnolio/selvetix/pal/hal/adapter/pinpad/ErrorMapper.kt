/*
 * Translates HAL pinpad result codes into payment-domain exceptions. map switches on the result
 * code and, for four codes, also on the command string carried in the same PinpadResult. Most
 * codes produce a PalPinpadException with a code, a category and often the capture mode name (ICC,
 * MAG or PICC) as its message. PP_ERRPIN, PP_PINBUSY and the GPN or GOC branches instead produce a
 * PalPedException with a single code. toPalException feeds each HAL PinpadException through map.
 */
package br.com.calnolio.selvetix.pal.hal.adapter.pinpad

import br.com.calnolio.payment.domain.datamodel.CardInfo.CaptureModeEnum
import br.com.calnolio.payment.domain.datamodel.CardInfo.CaptureModeEnum.ICC
import br.com.calnolio.payment.domain.datamodel.CardInfo.CaptureModeEnum.MAG
import br.com.calnolio.payment.domain.datamodel.CardInfo.CaptureModeEnum.PICC
import br.com.calnolio.payment.domain.datamodel.Result
import br.com.calnolio.payment.domain.exception.PalException
import br.com.calnolio.payment.domain.exception.PalPedException
import br.com.calnolio.selvetix.hal.api.bc.PinpadResult
import br.com.calnolio.selvetix.hal.api.bc.constants.ResultCode

/**
 * Holds no state, so map needs no setup and gives the same exception for the same code and
 * command.
 */
internal object ErrorMapper {

    /**
     * Maps the pinpad result code to a domain exception. Codes 12, 13, 43 and 68 also depend on
     * which command produced them.
     */
    fun map(res: PinpadResult): PalException =
        when (res.resultCode) {
            ResultCode.PP_INVCALL -> PalPinpadException(-11, -10, "Invalid Call")
            // Example: PP_ERRFALLBACK yields code -3, category -32 and message "ICC", the enum
            // constant's name.
            ResultCode.PP_ERRFALLBACK -> PalPinpadException(-3, -32, CaptureModeEnum.ICC.name)
            ResultCode.PP_CTLSSMULTIPLE -> PalPinpadException(-4, -48, CaptureModeEnum.PICC.name)
            ResultCode.PP_CTLSFALLBACK -> PalPinpadException(-3, -38, CaptureModeEnum.PICC.name)
            // PP_TABEXP shares -9/-106 with PP_NOTOPEN, so only the message tells the two apart.
            ResultCode.PP_TABEXP -> PalPinpadException(-9, -106, "Tables are not loaded")
            ResultCode.PP_TABERR -> PalPinpadException(-3, -37, "Load tables error")
            ResultCode.PP_PORTERR -> PalPinpadException(-11, -30, "Communication error (physical)")
            ResultCode.PP_COMMERR -> PalPinpadException(-11, -31, "Communication error (logical)")
            // Only GPN and GOC turn this code into a PalPedException; any other command gets a
            // PalPinpadException.
            ResultCode.PP_TIMEOUT -> when (res.command) {
                "GPN", "GOC" -> PalPedException(-15)
                else -> PalPinpadException(-4, -41)
            }
            // Same split as PP_TIMEOUT: an exact match on GPN or GOC gives PalPedException(-12),
            // and any other command gets -4/-43.
            ResultCode.PP_CANCEL -> when (res.command) {
                "GPN", "GOC" -> PalPedException(-12)
                else -> PalPinpadException(-4, -43)
            }
            ResultCode.PP_ALREADYOPEN -> PalPinpadException(-9, -107, "Pinpad already open")
            ResultCode.PP_NOTOPEN -> PalPinpadException(-9, -106, "Pinpad not open")
            ResultCode.PP_MCDATAERR -> PalPinpadException(-4, -40, MAG.name)
            ResultCode.PP_ERRPIN -> PalPedException(-17)
            // Only the exact command FNC gets category -47; every other command gets -44.
            ResultCode.PP_NOCARD -> when (res.command) {
                "FNC" -> PalPinpadException(-4, -47)
                else -> PalPinpadException(-4, -44)
            }
            ResultCode.PP_PINBUSY -> PalPedException(-10)
            // Shares -4/-40 with PP_MCDATAERR; the message, ICC versus MAG, is the only
            // difference.
            ResultCode.PP_DUMBCARD -> PalPinpadException(-4, -40, ICC.name)
            ResultCode.PP_ERRCARD -> PalPinpadException(-4, -42, ICC.name)
            ResultCode.PP_CARDINV -> PalPinpadException(-4, -45)
            ResultCode.PP_CARDERRSTRUCT -> PalPinpadException(-4, -42, ICC.name)
            ResultCode.PP_CARDINVALIDAT -> PalPinpadException(-4, -46, ICC.name)
            // For FNC this builds the exception from a Result carrying only code -8, with no
            // secondary code or message.
            ResultCode.PP_CARDPROBLEMS -> when (res.command) {
                "FNC" -> PalPinpadException(Result.builder().resultCode(-8).build())
                else -> PalPinpadException(-4, -42, ICC.name)
            }
            // This and PP_CARDAPPNAV build the same exception as PP_ERRFALLBACK.
            ResultCode.PP_CARDINVDATA -> PalPinpadException(-3, -32, ICC.name)
            ResultCode.PP_CARDAPPNAV -> PalPinpadException(-3, -32, ICC.name)
            ResultCode.PP_CARDAPPNAUT -> PalPinpadException(-2, -208, ICC.name)
            // The PICC codes reuse the chip categories -46 and -42, carrying PICC instead of ICC
            // as the message.
            ResultCode.PP_CTLSSINVALIDAT -> PalPinpadException(-4, -46, PICC.name)
            ResultCode.PP_CTLSSPROBLEMS -> PalPinpadException(-4, -42, PICC.name)
            ResultCode.PP_CTLSSAPPNAV -> PalPinpadException(-3, -38, PICC.name)
            // Any code not listed ends up here, with the original code kept in the message.
            ResultCode.PP_CTLSSAPPNAUT -> PalPinpadException(-2, -208, PICC.name)
            else -> PalPinpadException(-99, -99, "Invalid resultCode: ${res.resultCode}")
        }
}
