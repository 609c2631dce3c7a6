/*
 * Stores and reads payment transactions and their related records (authorizations, cancellations,
 * reversal and probe requests, instant-payment invoices) through a data container. Writes go
 * through the typed APIs after a TransactionObject or InstantPaymentObject is mapped by the
 * extension mappers. Most reads send raw SQL to the "transaction/complex/" resource of
 * DataContainer and turn each cursor row into a TransactionObject or a count. The class holds no
 * state beyond the injected APIs, so each call stands alone, except that cancel writes two records
 * in a fixed order.
 */
package stone.repository.source

import android.os.RemoteException

import br.com.calnolio.payment.domain.paymentflow.qrcode.listener.logger
import br.com.calnolio.selvetix.datacontainer.api.authorization.AuthorizationApi
import br.com.calnolio.selvetix.datacontainer.api.cancellation.CancellationApi
import br.com.calnolio.selvetix.datacontainer.api.invoice.InvoiceApi
import br.com.calnolio.selvetix.datacontainer.api.probe.ProbeApi
import br.com.calnolio.selvetix.datacontainer.api.resolver.DataContainer
import br.com.calnolio.selvetix.datacontainer.api.reversal.ReversalApi
import br.com.calnolio.selvetix.datacontainer.api.transaction.InstantPaymentTransactionQuery
import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionApi
import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionType

import stone.application.enums.TransactionStatusEnum
import stone.database.transaction.InstantPaymentObject
import stone.database.transaction.TransactionObject
import stone.repository.transaction.util.buildSqlClauseWhere
import stone.repository.transaction.util.selectTransactionByWhere
import stone.repository.transaction.util.transactionQueryString
import stone.utils.datacontainermapper.cursorToTransactionId
import stone.utils.datacontainermapper.cursorToTransactionObject
import stone.utils.datacontainermapper.getIntOrNull
import stone.utils.datacontainermapper.toAuthorization
import stone.utils.datacontainermapper.toCancellation
import stone.utils.datacontainermapper.toDataContainerDomain
import stone.utils.datacontainermapper.toDataContainerStatus
import stone.utils.datacontainermapper.toProbeRequest
import stone.utils.datacontainermapper.toProbeRequired
import stone.utils.datacontainermapper.toReversalRequest
import stone.utils.datacontainermapper.toReversalRequired
import stone.utils.datacontainermapper.toTransactionCommand

class DataContainerTransactionDataSource constructor(
    private val transactionApi: TransactionApi,
    private val authorizationApi: AuthorizationApi,
    private val cancellationApi: CancellationApi,
    private val reversalApi: ReversalApi,
    private val dataContainer: DataContainer,
    private val invoiceApi: InvoiceApi,
    private val probeApi: ProbeApi
) {

    fun save(transactionObject: TransactionObject): Long {
        return transactionApi.saveTransaction(transactionObject.toTransactionCommand())
    }

    fun update(transactionObject: TransactionObject) {
        // idFromBase is turned into a Long and used as the row key, so the object must already
        // carry the id of a stored row. The command is built by the same mapper that save uses.
        transactionApi.updateTransaction(transactionObject.idFromBase.toLong(), transactionObject.toTransactionCommand())
    }

    fun updateInstantPayment(id: Long, instantPaymentObject: InstantPaymentObject) :Boolean{
        return invoiceApi.updateInvoice(id, instantPaymentObject.toDataContainerDomain())
    }

    /**
     * No WHERE clause is added, so every row the complete query yields is returned, in the order
     * the query gives.
     */
    fun findAll(): List<TransactionObject> =
        dataContainer.complexQuery(
            resourcePath = "transaction/complex/",
            query = SQL_RAW_QUERY_TRANSACTIONS_COMPLETE,
            cursorMapper = cursorToTransactionObject
        )

    /**
     * The order comes from an in-memory sort after loading every transaction, not from the SQL.
     */
    fun findAllOrderByIdDesc(): List<TransactionObject> =
        this.findAll().sortedByDescending { it.idFromBase }

    /**
     * The LIMIT is placed inside sortOrder, so at most one id comes back. An empty table gives
     * null through firstOrNull.
     */
    @Throws(RemoteException::class)
    fun findLastId(): Int? =
        dataContainer.query(
            "transaction/",
            arrayOf("transaction_id"),
            sortOrder = "transaction_id DESC LIMIT 1",
            cursorMapper = cursorToTransactionId
        ).firstOrNull()


    fun findById(idFromBase: Int): TransactionObject? {
        // The clause is appended after a space, so id 42 gives "... WHERE t.transaction_id = 42 ".
        val sqlWhereQueryClause = "WHERE t.transaction_id = $idFromBase "
        val sqlRawQueryTransation = "$SQL_RAW_QUERY_TRANSACTIONS_COMPLETE $sqlWhereQueryClause"

        return dataContainer.complexQuery(
            resourcePath = "transaction/complex/",
            query = sqlRawQueryTransation,
            cursorMapper = cursorToTransactionObject
        ).firstOrNull()
    }


    fun findByFilter(filters: MutableMap<String, String>): List<TransactionObject> {
        val sqlWhereQueryClause = buildSqlClauseWhere(filters)
        // The text from buildSqlClauseWhere is joined to the complete query with nothing in
        // between, so that text decides the spacing and the WHERE keyword.
        val sqlRawQueryTransation = "$SQL_RAW_QUERY_TRANSACTIONS_COMPLETE$sqlWhereQueryClause"
        return dataContainer.complexQuery(
            resourcePath = "transaction/complex/",
            query = sqlRawQueryTransation,
            cursorMapper = cursorToTransactionObject
        )
    }

    fun createInstantPayment(instantPaymentObject: InstantPaymentObject): Long =
        invoiceApi.saveInvoice(instantPaymentObject.toDataContainerDomain())

    fun probeRequest(transaction: TransactionObject) {
        probeApi.saveProbeRequest(transaction.toProbeRequest())
    }

    fun probeRequired(transaction: TransactionObject) {
        probeApi.enableProbe(transaction.toProbeRequired())
    }

    /**
     * The result is true only when getProbeRequired returns a non-null record for this id.
     */
    fun existProbeRequiredPersistedWithThisTransactionId(id: Long): Boolean =
        probeApi.getProbeRequired(id) != null

    /**
     * The id and a semicolon are appended to the constant, so id 7 ends the query with
     * "probe_request_transaction_id = 7;". A null count reads as 0. first() throws if the cursor
     * yields no row.
     */
    fun getProbeTryCount(transactionId: Long): Int =
        dataContainer.complexQuery(
            resourcePath = "transaction/complex/",
            query = SQL_RAW_QUERY_TRANSACTIONS_GET_COUNT_BY_PROBE_TRANSACTION_ID + "$transactionId;",
            cursorMapper = { cursor ->
                cursor.getIntOrNull(COUNT) ?: 0
            }
        ).first()

    fun reversalRequest(transactionObject: TransactionObject) {
        reversalApi.saveReversalRequest(transactionObject.toReversalRequest())
    }

    fun reversalRequired(transactionObject: TransactionObject) {
        reversalApi.enableReversal(transactionObject.toReversalRequired())
    }

    fun existReversalRequiredPersistedWithThisTransactionId(transactionId: Long): Boolean =
        reversalApi.getReversalRequired(transactionId) != null

    fun authorize(transactionObject: TransactionObject) {
        authorizationApi.saveAuthorization(transactionObject.toAuthorization())
    }

    fun cancel(transactionObject: TransactionObject) {
        cancellationApi.saveCancel(transactionObject.toCancellation())
        // The transaction row is rewritten from the same object only after the cancellation record
        // is saved, so both are built from one state of transactionObject.
        update(transactionObject)
    }

    /**
     * This follows the same pattern as getProbeTryCount, but it counts rows in reversal_requests
     * and builds the whole statement inline.
     */
    fun getReversionTryCount(transactionId: Long): Int =
        dataContainer.complexQuery(
            resourcePath = "transaction/complex/",
            query = "SELECT count(*) AS $COUNT FROM reversal_requests WHERE reversal_request_transaction_id = $transactionId;",
            cursorMapper = { cursor -> cursor.getIntOrNull(COUNT) ?: 0 }
        ).first()


    /**
     * Candidates are transactions whose status is pending reversal, technical error or with error,
     * excluding instant payments. Only those that carry an acquirer transaction key are kept.
     */
    fun getCandidateTransactionToCancel(): List<TransactionObject> {
        val statuses = listOf(
            TransactionStatusEnum.PENDING_REVERSAL,
            TransactionStatusEnum.TECHNICAL_ERROR,
            TransactionStatusEnum.WITH_ERROR
        )
        // The status list is turned into a quoted IN list of data container names. The
        // instant-payment type is compared as the string its template produces.
        val where = """
            transaction_status IN ${getStatusWhereClauseFromList(statuses)} AND
            transaction_card_transaction_type <> '${TransactionType.INSTANT_PAYMENT}'
        """.trimIndent()

        val transactions = dataContainer.complexQuery(
            resourcePath = "transaction/complex/",
            query = selectTransactionByWhere(where),
            cursorMapper = cursorToTransactionObject
        )

        logger.debug(
            "getCandidateTransactionToCancel() - Found {} transactions with status in {}",
            transactions.size,
            statuses
        )

        // This filter runs in memory after the query. The two debug logs report the counts before
        // and after it, so dropped rows can be seen.
        val filteredTransactions = transactions.filter { transaction ->
            transaction.acquirerTransactionKey != null
        }

        logger.debug(
            "getCandidateTransactionToCancel() - Filtered to {} transactions with non-null acquirerTransactionKey",
            filteredTransactions.size
        )

        return filteredTransactions
    }

    /**
     * The nullable result from the API is passed back unchanged.
     */
    fun getPendingInstantPaymentTransaction(itk: String): InstantPaymentTransactionQuery? =
        transactionApi.getPendingInstantPaymentTransaction(itk)

    // Builds "('A', 'B', ...)" from the data container names of the given statuses
    private fun getStatusWhereClauseFromList(values: List<TransactionStatusEnum>): String {
        // Each status is wrapped in single quotes, the values are joined with ", " and the whole
        // list is enclosed in parentheses. Three statuses give "('A', 'B', 'C')", and an empty
        // list gives "()".
        return values.joinToString(", ", "(", ")") {
            "'${it.toDataContainerStatus().name}'"
        }
    }

    companion object {

        /** The same complete query that transactionQueryString builds. */
        private const val SQL_RAW_QUERY_TRANSACTIONS_COMPLETE = transactionQueryString

        /**
         * The alias appears both in the SQL and in getIntOrNull, so the two must stay the same.
         */
        private const val COUNT = "COUNT"

        /**
         * The statement ends with "= ", so the caller must append the transaction id and the
         * closing semicolon.
         */
        private const val SQL_RAW_QUERY_TRANSACTIONS_GET_COUNT_BY_PROBE_TRANSACTION_ID = "SELECT count(*) AS $COUNT FROM probe_requests WHERE probe_request_transaction_id = "
    }
}
