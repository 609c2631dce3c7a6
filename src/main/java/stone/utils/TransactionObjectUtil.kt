/*
 * Returns true when at least one of the four sub-merchant fields is neither null nor empty.
 */
package stone.utils

import stone.database.transaction.TransactionObject

fun TransactionObject.containsSubMerchantData(): Boolean {
    return subMerchantAddress.isNullOrEmpty().not()
            || subMerchantCategoryCode.isNullOrEmpty().not()
            || subMerchantRegisteredIdentifier.isNullOrEmpty().not()
            || subMerchantTaxIdentificationNumber.isNullOrEmpty().not()
}
