/*
 * Exposes a transaction's sale affiliation key in decrypted form, or null when the key is null.
 */
package stone.utils.extensions

import stone.database.transaction.TransactionObject

val TransactionObject.decryptedSaleAffiliationKey
    get() = this.saleAffiliationKey?.decrypt()
