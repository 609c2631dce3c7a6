/*
 * Declares the transaction store. Reads go by id, date range, Filter or pending state, and they
 * come in plain and detailed forms plus instant payment and QR code forms. Writes take a
 * TransactionCommand, and the update calls report through a Boolean.
 */
package br.com.calnolio.selvetix.datacontainer.api.transaction

import br.com.calnolio.selvetix.datacontainer.api.filter.Filter
import java.util.Date

/**
 * Transactions kept by the data container.
 */
interface TransactionApi {
    fun configureInitialId(id: Long): Boolean
    fun countApprovedPixTransactions(startDate: Date, endDate: Date): Long
    fun deleteTransactionsBeforeDate(date: Date): Int
    fun getAllDetailedTransactions(): List<DetailedTransactionQuery>
    fun getAllTransactions(): List<TransactionQuery>
    fun getAllTransactionsBetweenDates(dateStart: Date, dateEnd: Date): List<TransactionQuery>
    fun getApprovedPixTransactions(startDate: Date, endDate: Date, max: Int): List<InstantPaymentTransactionQuery>
    /**
     * Nullable, unlike getLastDetailedTransaction, so callers must handle an id with no row.
     */
    fun getDetailedTransaction(transactionId: Long): DetailedTransactionQuery?
    fun getDetailedTransactionsByFilter(filter: Filter): List<DetailedTransactionQuery>
    fun getLastDetailedTransaction(): DetailedTransactionQuery
    fun getPendingInstantPaymentTransaction(itk: String): InstantPaymentTransactionQuery?
    fun getPendingInstantPaymentTransactions(): List<InstantPaymentTransactionQuery>
    fun getPendingQrCodeCardPaymentTransactions(): List<QrCodeTransactionQuery>
    fun getTransaction(transactionId: Long): TransactionQuery?
    fun getTransactionsByFilter(filter: Filter): List<TransactionQuery>
    fun offlineDenyTransaction(transactionId: Long): Boolean
    fun saveTransaction(transaction: TransactionCommand): Long
    /**
     * Each update takes the transaction id apart from the command, together with either a whole
     * command, the card or the status alone.
     */
    fun updateTransaction(transactionId: Long, transaction: TransactionCommand): Boolean
    fun updateTransactionCard(transactionId: Long, card: CardCommand): Boolean
    fun updateTransactionStatus(transactionId: Long, status: Status): Boolean
}
