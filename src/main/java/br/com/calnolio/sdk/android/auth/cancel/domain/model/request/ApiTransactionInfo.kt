package br.com.calnolio.sdk.android.auth.cancel.domain.model.request

import java.util.Date

/**
 * The original transaction: its acquirer key (ATK), its initiator key (ITK), whether it was
 * captured, its amount in cents and when it was authorized.
 */
interface ApiTransactionInfo {
    val transactionKey: String
    val initiatorTransactionKey: String
    val isCapture: Boolean
    val amount: String
    val transactionDateTime: Date

    /** ISO 4217 numeric code; transactions here are in reais. */
    val currency: String
        get() = "986"
}
