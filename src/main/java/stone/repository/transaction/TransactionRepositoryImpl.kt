/*
 * Persists and queries payment transactions by passing each call to a transaction data source. A
 * merchant data source is used only when a new transaction carries sub-merchant data. Each method
 * writes a trace log line and then delegates. Nothing here catches exceptions, so any error from a
 * data source reaches the caller unchanged. Probe and reversal markers are keyed by the
 * transaction's idFromBase converted to Long, and the IfNotExist methods check for an existing
 * marker before writing one. A few reads add debug logging or map a missing value to a sentinel.
 */
package stone.repository.transaction

import android.os.RemoteException
import br.com.calnolio.selvetix.datacontainer.api.transaction.InstantPaymentTransactionQuery
import stone.database.transaction.InstantPaymentObject
import stone.database.transaction.TransactionObject
import stone.logger.StoneLogger
import stone.repository.source.DataContainerMerchantDataSource
import stone.repository.source.DataContainerTransactionDataSource
import stone.utils.containsSubMerchantData

/**
 * Both data sources are supplied by the caller and kept for the object's lifetime. Apart from the
 * shared logger, the class holds no other state.
 */
class TransactionRepositoryImpl(
        private val dataContainerTransactionDataSource: DataContainerTransactionDataSource,
        private val dataContainerMerchantDataSource: DataContainerMerchantDataSource) : TransactionRepository {

    companion object {
        /**
         * A single logger, named after the class, is shared by every instance.
         */
        private val logger = StoneLogger.getLogger("TransactionRepositoryImpl")
    }

    override fun authorize(transactionObject: TransactionObject) {
        logger.trace("authorize")
        dataContainerTransactionDataSource.authorize(transactionObject)
    }

    override fun cancel(transactionObject: TransactionObject) {
        logger.trace("cancel")
        dataContainerTransactionDataSource.cancel(transactionObject)
    }

    override fun create(transactionObject: TransactionObject): Int {
        logger.trace("create")
        // The sub-merchant record is written before the transaction. When containsSubMerchantData
        // is false, only the transaction is saved.
        if (transactionObject.containsSubMerchantData()) {
            dataContainerMerchantDataSource.saveSubMerchant(transactionObject)
        }
        // Returns the result of save converted with toInt().
        return dataContainerTransactionDataSource.save(transactionObject).toInt()
    }

    override fun createInstantPayment(instantPaymentObject: InstantPaymentObject): Long {
        logger.trace("createInstantPayment")
        return dataContainerTransactionDataSource.createInstantPayment(instantPaymentObject)
    }

    override fun createProbeRequiredIfNotExist(transaction: TransactionObject) {
        logger.trace("createProbeRequiredIfNotExist")
        // The existence check and the write are two separate calls. The probe marker is created
        // only when the check finds none for this idFromBase.
        val exist = dataContainerTransactionDataSource.existProbeRequiredPersistedWithThisTransactionId(transaction.idFromBase.toLong())
        if (!exist) {
            dataContainerTransactionDataSource.probeRequired(transaction)
        }
    }

    override fun createReversalRequiredIfNotExist(transactionObject: TransactionObject) {
        logger.trace("enableReversalIfNotExist")
        // This uses the same check-then-write pattern as the probe marker, keyed by idFromBase as
        // Long.
        val exist = dataContainerTransactionDataSource.existReversalRequiredPersistedWithThisTransactionId(transactionObject.idFromBase.toLong())
        if (!exist) {
            dataContainerTransactionDataSource.reversalRequired(transactionObject)
        }
    }

    override fun findTransactionByFilter(filters: Map<String, String>): List<TransactionObject> {
        logger.trace("findTransactionByFilter")
        // toMutableMap hands the data source a new mutable copy, so the caller's own map is not
        // the one passed on.
        return dataContainerTransactionDataSource.findByFilter(filters.toMutableMap())
    }

    override fun findTransactionById(idFromBase: Int): TransactionObject? {
        logger.trace("findTransactionById")
        return dataContainerTransactionDataSource.findById(idFromBase)
    }

    override fun getAllTransactions(): List<TransactionObject> {
        logger.trace("getAllTransactions")
        return dataContainerTransactionDataSource.findAll()
    }

    override fun getAllTransactionsOrderByIdDesc(): List<TransactionObject> {
        logger.trace("getAllTransactionsOrderByIdDesc")
        return dataContainerTransactionDataSource.findAllOrderByIdDesc()
    }

    override fun getCandidateTransactionsToCancel(): List<TransactionObject> {
        logger.trace("getCandidateTransactionsToCancel()")

        val candidateTransactionToCancel = dataContainerTransactionDataSource.getCandidateTransactionToCancel()

        // An empty list is still returned as is; only the logging differs.
        if (candidateTransactionToCancel.isNotEmpty()) {
            val size = candidateTransactionToCancel.size
            logger.debug("Found {} candidate transactions to cancel", size)

            // Entries are numbered from 1 in the log, so a list of two logs as #1 and #2.
            candidateTransactionToCancel.forEachIndexed { index, transactionObject ->
                logger.debug("transaction #{}:{}", index + 1, transactionObject)
            }
        } else {
            logger.debug("No candidate transactions to cancel found")
        }

        logger.trace("getCandidateTransactionsToCancel")
        return candidateTransactionToCancel
    }

    @Throws(RemoteException::class)
    override fun getLastTransactionId(): Int {
        logger.trace("getLastTransactionId")

        val lastId = dataContainerTransactionDataSource.findLastId()

        // The let block returns from the function with the found id. A null from findLastId falls
        // through to -1, so callers must treat -1 as meaning there is no last id.
        lastId?.let {
            return it
        }

        return -1
    }

    override fun getPendingInstantPaymentTransaction(itk: String): InstantPaymentTransactionQuery? {
        logger.trace("getPendingInstantPaymentTransaction()")

        // Returns null when the data source finds no pending instant payment for this itk. The
        // result is logged at trace level either way.
        val instantPaymentTransaction = dataContainerTransactionDataSource.getPendingInstantPaymentTransaction(itk)

        logger.trace("getPendingInstantPaymentTransaction() = {}", instantPaymentTransaction)

        return instantPaymentTransaction
    }

    override fun getProbeTryCount(transactionObject: TransactionObject): Int {
        logger.trace("getProbeTryCount(transactionObject = {})", transactionObject)
        // Try counts are looked up by idFromBase converted to Long, the same key used when
        // checking probe and reversal markers.
        val probeTryCount = dataContainerTransactionDataSource.getProbeTryCount(transactionObject.idFromBase.toLong())
        logger.trace("getProbeTryCount() = {}", probeTryCount)

        return probeTryCount
    }

    override fun getReversionTryCount(transactionObject: TransactionObject): Int {
        logger.trace("getReversionTryCount(transactionObject = {})", transactionObject)
        val reversionTryCount = dataContainerTransactionDataSource.getReversionTryCount(transactionObject.idFromBase.toLong())
        logger.trace("getReversionTryCount() = {}", reversionTryCount)

        return reversionTryCount
    }

    override fun probeRequest(transaction: TransactionObject) {
        logger.trace("probeRequest")
        dataContainerTransactionDataSource.probeRequest(transaction)
    }

    override fun reversalRequest(transactionObject: TransactionObject) {
        logger.trace("reversalRequest")
        dataContainerTransactionDataSource.reversalRequest(transactionObject)
    }

    override fun update(transactionObject: TransactionObject) {
        logger.trace("update")
        dataContainerTransactionDataSource.update(transactionObject)
    }

    override fun updateInstantPayment(id: Long, instantPaymentObject: InstantPaymentObject): Boolean {
        logger.trace("updateInstantPayment")
        return dataContainerTransactionDataSource.updateInstantPayment(id, instantPaymentObject)
    }
}
