/*
 * Implements TransactionApi on top of a ContentProviderResolver, turning each call into a provider
 * query, insert, update, delete or raw SQL sent to a transaction resource path. Simple reads and
 * writes use TransactionContract's paths and projections together with mappers such as
 * transactionQueryMapper and cardCommandMapper. Joins between transactions and invoices go through
 * complexQuery with hand-written SQL. Dates pass through format before they reach a selection or
 * SQL text, so range checks compare the formatted values. Updates return a Boolean taken from the
 * affected row count, and single-row reads use firstOrNull to yield null when nothing matches.
 */
package br.com.calnolio.selvetix.datacontainer.api.transaction.resolver

import android.os.RemoteException
import br.com.calnolio.selvetix.datacontainer.api.filter.Filter
import br.com.calnolio.selvetix.datacontainer.api.resolver.ContentProviderResolver
import br.com.calnolio.selvetix.datacontainer.api.resolver.format
import br.com.calnolio.selvetix.datacontainer.api.resolver.toMap
import br.com.calnolio.selvetix.datacontainer.api.transaction.Card
import br.com.calnolio.selvetix.datacontainer.api.transaction.CardCommand
import br.com.calnolio.selvetix.datacontainer.api.transaction.DetailedTransactionQuery
import br.com.calnolio.selvetix.datacontainer.api.transaction.InstantPaymentTransactionQuery
import br.com.calnolio.selvetix.datacontainer.api.transaction.QrCodeTransactionQuery
import br.com.calnolio.selvetix.datacontainer.api.transaction.Status
import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionApi
import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionCommand
import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionQuery
import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionType
import java.util.Date

internal class TransactionDataResolver(
    private val contentProviderResolver: ContentProviderResolver
) : TransactionApi {

    /**
     * Sends TABLE_CONFIG_ID mapped to id to the configure path. The result is true only when the
     * provider reports exactly one updated row, so a count of 0 or 2 both give false.
     */
    override fun configureInitialId(id: Long): Boolean {
        val updatedRows = contentProviderResolver.update(
            path = TransactionContract.Transaction.RESOURCE_PATH_CONFIGURE_ID,
            values = mapOf(
                TransactionContract.Transaction.TABLE_CONFIG_ID to id
            )
        )
        return updatedRows == 1
    }

    /**
     * Counts approved PIX invoices whose approval time falls within the range. SQL BETWEEN
     * includes both ends, so approvals stamped exactly at startDate or endDate are counted.
     */
    override fun countApprovedPixTransactions(
        startDate: Date,
        endDate: Date
    ): Long {
        val sql = """
        SELECT
            COUNT(*) AS ${TransactionContract.Generic.COUNTER}
        FROM invoices AS i
            JOIN transactions AS t
                ON i.invoice_transaction_id = t.transaction_id
        WHERE
            t.transaction_status = '${Status.APPROVED}'
            AND i.invoice_payment_type = 'PIX'
            AND i.instant_payment_approved_at 
                BETWEEN 
                    '${format(startDate)}' 
                    AND '${format(endDate)}'
        """

        // single() throws unless countRowsMapper yields exactly one element. COUNT(*) without
        // GROUP BY returns one row even when nothing matches, in which case the count is 0.
        return contentProviderResolver.complexQuery(
            path = TransactionContract.Transaction.RESOURCE_PATH_COMPLEX,
            sql = sql,
            mapper = countRowsMapper
        ).single()
    }

    /**
     * A RemoteException from the provider propagates to the caller. Only
     * UnsupportedOperationException becomes -1, which keeps a refused delete distinct from a
     * result of 0 deleted rows.
     */
    @Throws(RemoteException::class)
    override fun deleteTransactionsBeforeDate(date: Date): Int =
        try {
            contentProviderResolver.delete(
                path = TransactionContract.Transaction.RESOURCE_PATH,
                filter = Filter(
                    selection = "${TransactionContract.Transaction.DATE_TIME} <= ?",
                    selectionArgs = arrayOf(format(date))
                )
            )
        } catch (e: UnsupportedOperationException) {
            -1
        }

    override fun getAllDetailedTransactions(): List<DetailedTransactionQuery> {
        return contentProviderResolver.query(
            path = TransactionContract.DetailedTransaction.RESOURCE_PATH,
            filter = null,
            mapper = detailedTransactionQueryMapper
        )
    }

    /**
     * With filter null there is no selection, so every transaction row is returned.
     */
    override fun getAllTransactions(): List<TransactionQuery> {
        return contentProviderResolver.query(
            path = TransactionContract.Transaction.RESOURCE_PATH,
            filter = null,
            mapper = transactionQueryMapper
        )
    }

    override fun getAllTransactionsBetweenDates(
        dateStart: Date,
        dateEnd: Date
    ): List<TransactionQuery> {
        return contentProviderResolver.query(
            path = TransactionContract.Transaction.RESOURCE_PATH,
            filter = Filter(
                columnsToQuery = TransactionContract.Transaction.columnsProjection,
                selection = "${TransactionContract.Transaction.DATE_TIME} BETWEEN ? AND ?",
                selectionArgs = arrayOf(
                    format(dateStart),
                    format(dateEnd),
                )
            ),
            mapper = transactionQueryMapper
        )
    }

    /**
     * Uses the same conditions as countApprovedPixTransactions but returns the joined rows, newest
     * transaction_date_time first, with at most max of them.
     */
    override fun getApprovedPixTransactions(
        startDate: Date,
        endDate: Date,
        max: Int
    ): List<InstantPaymentTransactionQuery> {
        // The same column list appears in both getPendingInstantPaymentTransaction overloads,
        // which share instantPaymentTransactionQueryMapper, so the three lists have to stay in
        // step.
        val sql = """
        SELECT
            transaction_id,
            transaction_itk,
            transaction_order_id,
            transaction_status,
            transaction_date_time,
            invoice_id,
            invoice_payment_order_id,
            invoice_payment_type,
            invoice_wallet_provider_id,
            invoice_wallet_provider_name,
            invoice_amount,
            invoice_created_at,
            customer_wallet_provider_id,
            customer_wallet_provider_name,
            customer_accountholder_number,
            customer_accountholder_name,
            instant_payment_approved_at,
            instant_payment_refused_at
        FROM transactions AS t
            JOIN invoices AS i
                ON t.transaction_id = i.invoice_transaction_id
        WHERE
            t.transaction_status = '${Status.APPROVED}'
            AND i.invoice_payment_type = 'PIX'
            AND i.instant_payment_approved_at 
                BETWEEN 
                    '${format(startDate)}' 
                    AND '${format(endDate)}'
        ORDER BY ${TransactionContract.Transaction.DATE_TIME} DESC
        LIMIT $max
        """

        return contentProviderResolver.complexQuery(
            path = TransactionContract.Transaction.RESOURCE_PATH_COMPLEX,
            sql = sql,
            mapper = instantPaymentTransactionQueryMapper
        )
    }

    /**
     * Matches on transaction_id and returns null through firstOrNull when that id has no row.
     */
    override fun getDetailedTransaction(transactionId: Long): DetailedTransactionQuery? {
        return contentProviderResolver.query(
            path = TransactionContract.DetailedTransaction.RESOURCE_PATH,
            filter = Filter(
                columnsToQuery = TransactionContract.DetailedTransaction.columnsProjection,
                selection = "${TransactionContract.Transaction.ID} = ?",
                selectionArgs = arrayOf(transactionId.toString())
            ),
            mapper = detailedTransactionQueryMapper
        ).firstOrNull()
    }

    override fun getDetailedTransactionsByFilter(filter: Filter): List<DetailedTransactionQuery> {
        return contentProviderResolver.query(
            path = TransactionContract.DetailedTransaction.RESOURCE_PATH,
            filter = filter,
            mapper = detailedTransactionQueryMapper
        )
    }

    /**
     * No filter or ORDER BY is passed, so "last" is the final row in the provider's own order.
     * last() throws NoSuchElementException when there are no rows.
     */
    override fun getLastDetailedTransaction(): DetailedTransactionQuery {
        return contentProviderResolver.query(
            path = TransactionContract.DetailedTransaction.RESOURCE_PATH,
            filter = null,
            mapper = detailedTransactionQueryMapper
        ).last()
    }

    /**
     * Finds the newest transaction for one ITK that is pending reversal, has the INSTANT_PAYMENT
     * type and was entered by QR code. firstOrNull keeps the top row after the descending date
     * sort, or returns null when there is no match.
     */
    override fun getPendingInstantPaymentTransaction(itk: String): InstantPaymentTransactionQuery? {
        // Quotes are doubled so the ITK stays a single SQL string literal
        val sql = """
                SELECT
                    transaction_id,
                    transaction_itk,
                    transaction_order_id,
                    transaction_status,
                    transaction_date_time,
                    invoice_id,
                    invoice_payment_order_id,
                    invoice_payment_type,
                    invoice_wallet_provider_id,
                    invoice_wallet_provider_name,
                    invoice_amount,
                    invoice_created_at,
                    customer_wallet_provider_id,
                    customer_wallet_provider_name,
                    customer_accountholder_number,
                    customer_accountholder_name,
                    instant_payment_approved_at,
                    instant_payment_refused_at
                FROM transactions AS t
                    JOIN invoices AS i
                        ON t.transaction_id = i.invoice_transaction_id
                WHERE
                    t.transaction_itk = '${itk.replace("'", "''")}'
                    AND t.transaction_status = '${Status.PENDING_REVERSAL}'
                    AND t.transaction_card_transaction_type = '${TransactionType.INSTANT_PAYMENT}'
                    AND t.transaction_card_entry_mode = '${Card.EntryMode.QR_CODE}'
                ORDER BY ${TransactionContract.Transaction.DATE_TIME} DESC
                """.trimIndent()

        return contentProviderResolver.complexQuery(
            path = TransactionContract.Transaction.RESOURCE_PATH_COMPLEX,
            sql = sql,
            mapper = instantPaymentTransactionQueryMapper
        ).firstOrNull()
    }

    /**
     * Applies the same conditions as the single-ITK lookup but without the ITK filter, and returns
     * every match, newest first.
     */
    override fun getPendingInstantPaymentTransactions(): List<InstantPaymentTransactionQuery> {
        val sql = """
        SELECT
            transaction_id,
            transaction_itk,
            transaction_order_id,
            transaction_status,
            transaction_date_time,
            invoice_id,
            invoice_payment_order_id,
            invoice_payment_type,
            invoice_wallet_provider_id,
            invoice_wallet_provider_name,
            invoice_amount,
            invoice_created_at,
            customer_wallet_provider_id,
            customer_wallet_provider_name,
            customer_accountholder_number,
            customer_accountholder_name,
            instant_payment_approved_at,
            instant_payment_refused_at
        FROM transactions AS t
            JOIN invoices AS i
                ON t.transaction_id = i.invoice_transaction_id
        WHERE
            t.transaction_status = '${Status.PENDING_REVERSAL}'
            AND t.transaction_card_transaction_type = '${TransactionType.INSTANT_PAYMENT}'
            AND t.transaction_card_entry_mode = '${Card.EntryMode.QR_CODE}'
        ORDER BY ${TransactionContract.Transaction.DATE_TIME} DESC
        """

        return contentProviderResolver.complexQuery(
            path = TransactionContract.Transaction.RESOURCE_PATH_COMPLEX,
            sql = sql,
            mapper = instantPaymentTransactionQueryMapper
        )
    }

    /**
     * Covers the other pending-reversal QR-code rows: any card transaction type except
     * INSTANT_PAYMENT. Under SQL rules a row whose type is NULL fails the "<>" test and is left
     * out.
     */
    override fun getPendingQrCodeCardPaymentTransactions(): List<QrCodeTransactionQuery> {
        // Unlike the instant-payment queries, this one selects transaction_card_transaction_type,
        // because its matches can have different types.
        val sql = """
        SELECT
            transaction_id,
            transaction_itk,
            transaction_order_id,
            transaction_status,
            transaction_date_time,
            transaction_card_transaction_type,
            invoice_id,
            invoice_payment_order_id,
            invoice_payment_type,
            invoice_wallet_provider_id,
            invoice_wallet_provider_name,
            invoice_amount,
            invoice_created_at,
            customer_wallet_provider_id,
            customer_wallet_provider_name,
            customer_accountholder_number,
            customer_accountholder_name,
            instant_payment_approved_at,
            instant_payment_refused_at
        FROM transactions AS t
            JOIN invoices AS i
                ON t.transaction_id = i.invoice_transaction_id
        WHERE
            t.transaction_status = '${Status.PENDING_REVERSAL}'
            AND t.transaction_card_transaction_type <> '${TransactionType.INSTANT_PAYMENT}'
            AND t.transaction_card_entry_mode = '${Card.EntryMode.QR_CODE}'
        ORDER BY ${TransactionContract.Transaction.DATE_TIME} DESC
        """

        return contentProviderResolver.complexQuery(
            path = TransactionContract.Transaction.RESOURCE_PATH_COMPLEX,
            sql = sql,
            mapper = qrCodeTransactionQueryMapper
        )
    }

    /**
     * Matches on transaction_id with the full transaction projection. firstOrNull gives null when
     * the id has no row.
     */
    override fun getTransaction(transactionId: Long): TransactionQuery? {
        return contentProviderResolver.query(
            path = TransactionContract.Transaction.RESOURCE_PATH,
            filter = Filter(
                columnsToQuery = TransactionContract.Transaction.columnsProjection,
                selection = "${TransactionContract.Transaction.ID} = ?",
                selectionArgs = arrayOf(transactionId.toString())
            ),
            mapper = transactionQueryMapper
        ).firstOrNull()
    }

    override fun getTransactionsByFilter(filter: Filter): List<TransactionQuery> {
        return contentProviderResolver.query(
            path = TransactionContract.Transaction.RESOURCE_PATH,
            filter = filter,
            mapper = transactionQueryMapper
        )
    }

    /**
     * The id travels only in the path, for example "transaction/42", with where null, so the
     * provider must pick the row from the path. The result is true when at least one row changed.
     */
    override fun offlineDenyTransaction(transactionId: Long): Boolean {
        val updateCount = contentProviderResolver.update(
            path = "${TransactionContract.Transaction.RESOURCE_PATH}${transactionId}",
            values = mapOf(
                TransactionContract.Transaction.STATUS to Status.DENIED.name
            ),
            where = null,
            args = null
        )
        return updateCount > 0
    }

    /**
     * Builds the row with transactionCommandMapper and returns the Long that the provider insert
     * yields.
     */
    override fun saveTransaction(transaction: TransactionCommand): Long {
        return contentProviderResolver.insert(
            path = TransactionContract.Transaction.RESOURCE_PATH,
            item = transaction,
            mapper = transactionCommandMapper
        )
    }

    override fun updateTransaction(
        transactionId: Long,
        transaction: TransactionCommand
    ): Boolean {
        // The id is given twice, once in the path and once in the "ID = ?" clause, and both point
        // to the same row.
        return contentProviderResolver.update(
            path = "${TransactionContract.Transaction.RESOURCE_PATH}${transactionId}",
            values = transactionCommandMapper(transaction).toMap(),
            where = "${TransactionContract.Transaction.ID} = ?",
            args = arrayOf(transactionId.toString())
        ) > 0
    }

    override fun updateTransactionCard(
        transactionId: Long,
        card: CardCommand
    ): Boolean {
        // values holds only the columns that cardCommandMapper fills, so no other transaction
        // column is sent in this update.
        return contentProviderResolver.update(
            path = "${TransactionContract.Transaction.RESOURCE_PATH}${transactionId}",
            values = cardCommandMapper(card).toMap(),
            where = "${TransactionContract.Transaction.ID} = ?",
            args = arrayOf(transactionId.toString())
        ) > 0
    }

    /**
     * Has the same shape as offlineDenyTransaction but accepts any status, stored by its enum
     * name; for example, Status.DENIED is written as "DENIED".
     */
    override fun updateTransactionStatus(
        transactionId: Long,
        status: Status
    ): Boolean {
        return contentProviderResolver.update(
            path = "${TransactionContract.Transaction.RESOURCE_PATH}${transactionId}",
            values = mapOf(
                TransactionContract.Transaction.STATUS to status.name
            ),
            where = null,
            args = null
        ) > 0
    }
}
