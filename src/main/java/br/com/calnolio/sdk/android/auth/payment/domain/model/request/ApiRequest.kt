package br.com.calnolio.sdk.android.auth.payment.domain.model.request

import br.com.calnolio.sdk.android.auth.payment.domain.model.request.card.ApiCard
import br.com.calnolio.sdk.android.auth.payment.domain.model.request.transaction.ApiTransaction

/**
 * One authorization request as the parser reads it: the card, the transaction, the terminal and
 * the merchant (with an optional sponsored sub-merchant) and the application sending it.
 */
interface ApiRequest {
    val appInfo: ApiAppInfo
    val card: ApiCard
    val pinPadInfo: ApiPinPadInfo
    val transaction: ApiTransaction
    val merchantInfo: ApiMerchantInfo
    val sponsoredMerchantInfo: ApiSponsoredMerchantInfo?

    /** The PIN block of the card, read by the cardholder tags from the request itself. */
    val encryptionData: ApiEncryptionData?

    /** The terminal's platform, read by the POI tag from the request itself. */
    val platformName: String
}
