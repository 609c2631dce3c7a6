package br.com.calnolio.selvetix.datacontainer.api.reversal

import java.util.Date

/**
 * It hold the needed information to perform a reversal request
 * */
data class ReversalRequest(
        val transactionId: Long,
        val status: Status,
        val dateTime: Date
) {
    /**
     * Constants are stored by name, so renaming one breaks reading rows already saved with the old
     * name.
     */
    enum class Status {
        SUCCESS, ERROR, BACKOFF_ERROR
    }
}
