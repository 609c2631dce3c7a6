/*
 * Checks whether a transaction object already has a stored row. It looks the row up by acquirer
 * key, and uses the initiator key only when no acquirer key is set.
 */
package stone.providers

import stone.database.transaction.TransactionDAO
import stone.database.transaction.TransactionObject

internal fun CancellationProvider.isTransactionInDatabase(transactionObject: TransactionObject): Boolean {
    transactionObject.acquirerTransactionKey?.let { atk ->
        return TransactionDAO(context).findTransactionWithAtk(atk) != null
    }
    // Reached only when the acquirer key is null. A non-null acquirer key returns above even when
    // no row matches it.
    transactionObject.initiatorTransactionKey?.let { itk ->
        return TransactionDAO(context).findTransactionWithInitiatorTransactionKey(itk) != null
    }
    return false
}
