/*
 * Extension functions that turn authorization results into this SDK's enums: a transaction status
 * becomes an online result, an auth status becomes a response code, and the placeholder auth code
 * becomes null. Any value not matched falls to FAILED or Default.
 */
package stone.providers

import br.com.calnolio.payment.domain.datamodel.PaymentOnlineResult.OnlineResultEnum
import br.com.calnolio.sdk.android.auth.payment.domain.model.response.AuthTransactionStatus
import stone.application.enums.TransactionStatusEnum
import stone.application.xml.enums.ResponseCodeEnum

internal fun TransactionStatusEnum.toOnlineResultEnum() = when (this) {
    TransactionStatusEnum.APPROVED -> OnlineResultEnum.APPROVED
    TransactionStatusEnum.DECLINED -> OnlineResultEnum.DENIED
    else -> OnlineResultEnum.FAILED
}

/**
 * Returns null when the code is the literal "N/A". Otherwise it returns the receiver unchanged,
 * and a null receiver stays null.
 */
internal fun String?.toPaymentOnlineResultAuthCode() = takeIf { it != "N/A" }

internal fun AuthTransactionStatus.toResponseCodeEnum() =
    when (this) {
        AuthTransactionStatus.APPROVED -> ResponseCodeEnum.Approved
        AuthTransactionStatus.DECLINED -> ResponseCodeEnum.Declined
        AuthTransactionStatus.TECHNICAL_ERROR -> ResponseCodeEnum.TechnicalError
        else -> ResponseCodeEnum.Default
    }
