/*
 * Looks up stored TransactionObject records through a TransactionRepository that is taken from the
 * SDK's Koin container when the DAO is constructed. Key-based lookups build a one-entry filter map
 * and return the first match or null. Lookup by id and the list queries call the repository
 * directly, and the list queries return new mutable lists.
 */
package stone.database.transaction

import android.content.Context
import android.os.RemoteException
import stone.application.StoneStart
import stone.repository.transaction.TransactionRepository

class TransactionDAO(context: Context) {
    private var repository: TransactionRepository

    /**
     * When the filter matches several records, this returns the first one, so the repository's
     * result order decides which record is returned.
     */
    private fun getSingleTransactionObject(
        filters: Map<String, String>
    ): TransactionObject? {
        val transactions = findTransactionByFilter(filters)
        return if (transactions.isEmpty()) {
            null
        } else transactions[0]
    }

    init {
        // The repository is resolved only once, here, so the SDK's Koin setup must already provide
        // a TransactionRepository when a DAO is constructed.
        this.repository =  StoneStart.sdkKoinStarter.get().get<TransactionRepository>()
    }

    fun findTransactionByFilter(filters: Map<String, String>
    ): MutableList<TransactionObject> {
        return repository.findTransactionByFilter(filters).toMutableList()
    }

    fun findTransactionWithAtk(atk: String): TransactionObject? {
        // The filter keys atk, itk and authorization_code are handed to the repository unchanged,
        // and it decides how each one is matched.
        return getSingleTransactionObject(mapOf(Pair("atk", atk)))
    }

    fun findTransactionWithAuthorizationCode(authorizationCode: String): TransactionObject? {
        return getSingleTransactionObject(
            mapOf(
                Pair("authorization_code", authorizationCode)
            )
        )
    }


    fun findTransactionWithId(transactionId: Int): TransactionObject? {
        return repository.findTransactionById(transactionId)
    }

    fun findTransactionWithInitiatorTransactionKey(initiatorTransactionKey: String): TransactionObject? {
        return getSingleTransactionObject(mapOf(Pair("itk", initiatorTransactionKey)))
    }

    fun getAllTransactions(): MutableList<TransactionObject> {
        return repository.getAllTransactions().toMutableList()
    }

    fun getAllTransactionsOrderByIdDesc(): MutableList<TransactionObject> {
        return repository.getAllTransactionsOrderByIdDesc().toMutableList()
    }

    @Throws(RemoteException::class)
    fun getLastTransactionId(): Int {
        return repository.getLastTransactionId();
    }
}
