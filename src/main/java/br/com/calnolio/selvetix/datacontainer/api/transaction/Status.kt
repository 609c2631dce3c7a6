package br.com.calnolio.selvetix.datacontainer.api.transaction

/**
 * Transaction status, stored in the data container by its name.
 */
enum class Status {
    APPROVED,
    DENIED,
    PENDING,
    CANCELLED,
    REVERSED,
    TECHNICAL_ERROR,
    PENDING_REVERSAL,
    UNKNOWN
}
