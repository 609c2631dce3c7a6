/*
 * Builds probe payloads from a stored transaction, using its database id as the transaction id and
 * merging its separate date and time strings into one timestamp.
 */
package stone.utils.datacontainermapper

import br.com.calnolio.selvetix.datacontainer.api.probe.ProbeRequest
import br.com.calnolio.selvetix.datacontainer.api.probe.ProbeRequired
import stone.application.enums.TransactionStatusEnum
import stone.database.transaction.TransactionObject

/**
 * Only a REVERSED status reports SUCCESS, and every other status reports ERROR.
 */
fun TransactionObject.toProbeRequest(): ProbeRequest = ProbeRequest(
    transactionId = idFromBase.toLong(),
    status = if (transactionStatus == TransactionStatusEnum.REVERSED) ProbeRequest.Status.SUCCESS else ProbeRequest.Status.ERROR,
    dateTime = dateStringToDate(date, time)
)

/**
 * The reason is the status enum name, sent with the shared UNKNOWN_REASON code.
 */
fun TransactionObject.toProbeRequired(): ProbeRequired = ProbeRequired(
    transactionId = idFromBase.toLong(),
    reason = transactionStatus.name,
    dateTime = dateStringToDate(date, time),
    reasonCode = UNKNOWN_REASON
)
