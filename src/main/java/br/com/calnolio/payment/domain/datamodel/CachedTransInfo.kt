/*
 * Record of card application data and transaction codes for one transaction.
 */
package br.com.calnolio.payment.domain.datamodel

/**
 * cardSequenceNumber is nullable but must still be passed, while the last four fields default to
 * null when omitted.
 */
data class CachedTransInfo(
    val aid: String,
    val pan: String,
    val appLabel: String,
    val track2Data: String,
    val expiryDate: String,
    val cardHolderName: String,
    val cardSequenceNumber: String?,
    val transCurrencyCode: String? = null,
    val cvmResults: String? = null,
    val applicationCurrencyCode: String? = null,
    val issuerCountryCode: String? = null
)
