/*
 * Copies an activation Merchant's address, identifiers, tax document number and name into the user
 * model, overwriting the existing values; the address fields become null when the merchant has no
 * address info.
 */
package stone.utils.extensions

import br.com.calnolio.sdk.android.activation.domain.model.api.response.Merchant
import stone.user.UserModel

fun UserModel.fillActivationMerchant(merchant: Merchant) {
    merchantAddress.distric = merchant.addressInfo?.state
    merchantAddress.street = merchant.addressInfo?.street
    merchantAddress.neighborhood = merchant.addressInfo?.neighborhood
    merchantAddress.city = merchant.addressInfo?.city
    merchantAddress.doorNumber = merchant.addressInfo?.number
    saleAffiliationKey = merchant.merchantId
    affiliationKey = merchant.affiliationKey
    merchantDocumentNumber = merchant.taxIdentification.number
    merchantName = merchant.name
}
