/*
 * Checks that an online payment result is present, then converts its outcome into a Result whose
 * resultCode encodes that outcome.
 */
package br.com.calnolio.payment.domain.extensions

import br.com.calnolio.payment.domain.datamodel.PaymentOnlineResult
import br.com.calnolio.payment.domain.datamodel.Result
import br.com.calnolio.payment.domain.exception.PalException

/**
 * Never returns null: a null receiver or a missing onlineResult throws PalException(-2, -209);
 * otherwise the receiver is returned as is.
 */
fun PaymentOnlineResult?.orNull(): PaymentOnlineResult {
    return when (this == null || this.onlineResult == null) {
        true -> throw PalException(-2, -209)
        else -> this
    }
}

/**
 * Maps APPROVED to 0, DENIED to -6, and FAILED to -8 with the result's resultCode as the message;
 * any other value, including null, maps to -99.
 */
fun PaymentOnlineResult.toResult(): Result {
    return when (this.onlineResult) {
        PaymentOnlineResult.OnlineResultEnum.APPROVED -> {
            Result.builder().resultCode(0).build()
        }
        PaymentOnlineResult.OnlineResultEnum.DENIED -> {
            Result.builder().resultCode(-6).build()
        }
        PaymentOnlineResult.OnlineResultEnum.FAILED -> {
            Result.builder()
                    .resultCode(-8)
                    .message(this.resultCode)
                    .build()
        }
        else -> {
            Result.builder()
                    .resultCode(-99)
                    .message("Dont should pass here.")
                    .build()
        }
    }
}
