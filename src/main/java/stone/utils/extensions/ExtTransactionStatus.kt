/*
 * Maps transaction statuses to a cancellation reason and flags which statuses count as transaction
 * errors.
 */
package stone.utils.extensions

import stone.application.enums.CancellationReasonEnum
import stone.application.enums.TransactionStatusEnum
import stone.application.enums.TransactionStatusEnum.APPROVED
import stone.application.enums.TransactionStatusEnum.PENDING_REVERSAL
import stone.application.enums.TransactionStatusEnum.TECHNICAL_ERROR
import stone.application.enums.TransactionStatusEnum.WITH_ERROR

/**
 * Only TECHNICAL_ERROR and APPROVED yield a reason; every other status gives null.
 */
val TransactionStatusEnum.cancellationReason: CancellationReasonEnum?
    get() =
        when (this) {
            TECHNICAL_ERROR -> CancellationReasonEnum.SUSPECTED_MALFUNCTION
            APPROVED -> CancellationReasonEnum.CUSTOMER_CANCELLATION
            else -> null
        }

/**
 * Only PENDING_REVERSAL and WITH_ERROR count here; TECHNICAL_ERROR does not.
 */
fun TransactionStatusEnum.isTransactionError() =
    this == PENDING_REVERSAL || this == WITH_ERROR
