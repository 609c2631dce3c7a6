/*
 * Builds reversal result and reversal-required payloads from a stored transaction the same way the
 * probe mapper does, and defines the reason code that both mappers send.
 */
package stone.utils.datacontainermapper

import br.com.calnolio.selvetix.datacontainer.api.reversal.ReversalRequest
import br.com.calnolio.selvetix.datacontainer.api.reversal.ReversalRequired
import stone.application.enums.TransactionStatusEnum
import stone.database.transaction.TransactionObject

/**
 * SUCCESS only when the stored status is REVERSED, otherwise ERROR.
 */
fun TransactionObject.toReversalRequest(): ReversalRequest = ReversalRequest(
    transactionId = idFromBase.toLong(),
    status = if (transactionStatus == TransactionStatusEnum.REVERSED) ReversalRequest.Status.SUCCESS else ReversalRequest.Status.ERROR,
    dateTime = dateStringToDate(date, time)
)

/**
 * The reason carries the status enum name, and the reason code is always UNKNOWN_REASON.
 */
fun TransactionObject.toReversalRequired(): ReversalRequired = ReversalRequired(
    transactionId = idFromBase.toLong(),
    reason = transactionStatus.name,
    dateTime = dateStringToDate(date, time),
    reasonCode = UNKNOWN_REASON
)

/**
 * Used as reasonCode by both the probe and the reversal required payloads.
 */
const val UNKNOWN_REASON = 4001
