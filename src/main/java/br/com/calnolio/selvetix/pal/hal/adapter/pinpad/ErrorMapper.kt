package br.com.calnolio.selvetix.pal.hal.adapter.pinpad

import br.com.calnolio.payment.domain.datamodel.CardInfo.CaptureModeEnum
import br.com.calnolio.payment.domain.datamodel.CardInfo.CaptureModeEnum.ICC
import br.com.calnolio.payment.domain.datamodel.CardInfo.CaptureModeEnum.MAG
import br.com.calnolio.payment.domain.datamodel.CardInfo.CaptureModeEnum.PICC
import br.com.calnolio.payment.domain.datamodel.Result
import br.com.calnolio.payment.domain.exception.PalException
import br.com.calnolio.payment.domain.exception.PalPedException
import br.com.calnolio.selvetix.hal.api.bc.PinpadResult

internal object ErrorMapper {

    /**
     * Maps the pinpad result code to a domain exception. Codes 12, 13, 43 and 68 also depend on
     * which command produced them.
     */
    fun map(res: PinpadResult): PalException =
        when (res.resultCode) {
            10 -> PalPinpadException(-11, -10, "Invalid Call")
            76 -> PalPinpadException(-3, -32, CaptureModeEnum.ICC.name)
            80 -> PalPinpadException(-4, -48, CaptureModeEnum.PICC.name)
            87 -> PalPinpadException(-3, -38, CaptureModeEnum.PICC.name)
            20 -> PalPinpadException(-9, -106, "Tables are not loaded")
            21 -> PalPinpadException(-3, -37, "Load tables error")
            30 -> PalPinpadException(-11, -30, "Communication error (physical)")
            31 -> PalPinpadException(-11, -31, "Communication error (logical)")
            // Only GPN and GOC turn this code into a PalPedException; any other command gets a
            // PalPinpadException.
            12 -> when (res.command) {
                "GPN", "GOC" -> PalPedException(-15)
                else -> PalPinpadException(-4, -41)
            }
            13 -> when (res.command) {
                "GPN", "GOC" -> PalPedException(-12)
                else -> PalPinpadException(-4, -43)
            }
            14 -> PalPinpadException(-9, -107, "Pinpad already open")
            15 -> PalPinpadException(-9, -106, "Pinpad not open")
            41 -> PalPinpadException(-4, -40, MAG.name)
            42 -> PalPedException(-17)
            43 -> when (res.command) {
                "FNC" -> PalPinpadException(-4, -47)
                else -> PalPinpadException(-4, -44)
            }
            44 -> PalPedException(-10)
            60 -> PalPinpadException(-4, -40, ICC.name)
            61 -> PalPinpadException(-4, -42, ICC.name)
            62 -> PalPinpadException(-4, -45)
            66 -> PalPinpadException(-4, -42, ICC.name)
            67 -> PalPinpadException(-4, -46, ICC.name)
            // For FNC this builds the exception from a Result carrying only code -8, with no
            // secondary code or message.
            68 -> when (res.command) {
                "FNC" -> PalPinpadException(Result.builder().resultCode(-8).build())
                else -> PalPinpadException(-4, -42, ICC.name)
            }
            69 -> PalPinpadException(-3, -32, ICC.name)
            70 -> PalPinpadException(-3, -32, ICC.name)
            71 -> PalPinpadException(-2, -208, ICC.name)
            82 -> PalPinpadException(-4, -46, PICC.name)
            83 -> PalPinpadException(-4, -42, PICC.name)
            84 -> PalPinpadException(-3, -38, PICC.name)
            // Any code not listed ends up here, with the original code kept in the message.
            85 -> PalPinpadException(-2, -208, PICC.name)
            else -> PalPinpadException(-99, -99, "Invalid resultCode: ${res.resultCode}")
        }
}
