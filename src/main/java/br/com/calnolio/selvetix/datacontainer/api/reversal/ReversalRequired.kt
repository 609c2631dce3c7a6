package br.com.calnolio.selvetix.datacontainer.api.reversal

import java.util.Date

/**
 * Value object that represents when the reversal needs to be performed
 * */
data class ReversalRequired(
        val transactionId: Long,
        val reason: String,
        val dateTime: Date,
        val reasonCode: Int
)
