/*
 * Declares the storage the SDK uses for card transactions, instant payments and their pending
 * probe and reversal requests. Transactions carry Int ids returned by create and read back through
 * findTransactionById; instant payments carry Long ids from createInstantPayment, which
 * updateInstantPayment takes back.
 */
package stone.repository.transaction

import br.com.calnolio.selvetix.datacontainer.api.transaction.InstantPaymentTransactionQuery
import stone.database.transaction.InstantPaymentObject
import stone.database.transaction.TransactionObject

/**
 * Where the SDK keeps its transactions and their pending probe/reversal requests.
 */
interface TransactionRepository {
    fun authorize(transactionObject: TransactionObject)
    fun cancel(transactionObject: TransactionObject)
    fun create(transactionObject: TransactionObject): Int
    fun createInstantPayment(instantPaymentObject: InstantPaymentObject): Long
    fun createProbeRequiredIfNotExist(transaction: TransactionObject)
    fun createReversalRequiredIfNotExist(transactionObject: TransactionObject)
    /**
     * Filters come as field-name to value text pairs.
     */
    fun findTransactionByFilter(filters: Map<String, String>): List<TransactionObject>
    /**
     * Nullable result: callers must handle an id that matches no transaction.
     */
    fun findTransactionById(idFromBase: Int): TransactionObject?
    fun getAllTransactions(): List<TransactionObject>
    fun getAllTransactionsOrderByIdDesc(): List<TransactionObject>
    fun getCandidateTransactionsToCancel(): List<TransactionObject>
    fun getLastTransactionId(): Int
    /**
     * Nullable: no pending instant payment may match the given itk.
     */
    fun getPendingInstantPaymentTransaction(itk: String): InstantPaymentTransactionQuery?
    fun getProbeTryCount(transactionObject: TransactionObject): Int
    fun getReversionTryCount(transactionObject: TransactionObject): Int
    fun probeRequest(transaction: TransactionObject)
    fun reversalRequest(transactionObject: TransactionObject)
    fun update(transactionObject: TransactionObject)
    fun updateInstantPayment(id: Long, instantPaymentObject: InstantPaymentObject): Boolean
}
