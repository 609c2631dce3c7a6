package br.com.calnolio.sdk.android.auth.payment.domain.model.request.card

import br.com.calnolio.sdk.android.auth.payment.domain.model.request.ApiEncryptionData

/**
 * The card as read: plain data, entry mode, cardholder authentication and the chip or stripe data.
 */
interface ApiCard {
    val pan: String
    val expiryDate: String
    val sequenceNumber: String
    val cardHolderName: String
    val entryMode: ApiEntryModeEnum
    val authenticationMode: ApiAuthenticationModeEnum
    val encryptionData: ApiEncryptionData?
    val iccData: ApiIccData?
    val magStripeData: ApiMagStripeData?
}
