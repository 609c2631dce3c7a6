package stone.utils.datacontainermapper

import br.com.calnolio.selvetix.datacontainer.api.probe.ProbeRequest
import br.com.calnolio.selvetix.datacontainer.api.probe.ProbeRequired
import stone.application.enums.TransactionStatusEnum
import stone.database.transaction.TransactionObject

/**
 * Only REVERSED reports SUCCESS; every other status, including an approved one, reports ERROR.
 */
fun TransactionObject.toProbeRequest(): ProbeRequest = ProbeRequest(
    id = idFromBase,
    status = if (transactionStatus == TransactionStatusEnum.REVERSED) ProbeRequest.Status.SUCCESS else ProbeRequest.Status.ERROR,
    dateTime = dateStringToDate(date, time)
)

/**
 * Status goes out as the raw enum name, and the reason is always UNKNOWN_REASON.
 */
fun TransactionObject.toProbeRequired(): ProbeRequired = ProbeRequired(
    id = idFromBase,
    status = transactionStatus.name,
    dateTime = dateStringToDate(date, time),
    reason = UNKNOWN_REASON
)
