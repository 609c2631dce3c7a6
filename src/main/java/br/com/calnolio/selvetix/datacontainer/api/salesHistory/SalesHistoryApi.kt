/*
 * Declares read-only access to sales history entries: all of them, those between two dates, a page
 * of them chosen by limit and offset, one by id, or those matching a Filter. getSalesHistoryRows
 * returns a list of Long values for a date range.
 */
package br.com.calnolio.selvetix.datacontainer.api.salesHistory

import br.com.calnolio.selvetix.datacontainer.api.filter.Filter
import java.util.Date

/**
 * Sales history read from the data container's sales_history_view.
 */
interface SalesHistoryApi {
    fun getAllSalesHistory(): List<SalesHistoryQuery>
    fun getAllSalesHistoryBetweenDates(dateStart: Date, dateEnd: Date): List<SalesHistoryQuery>
    fun getPaginatedSalesHistory(dateStart: Date, dateEnd: Date, limit: Int, offset: Int): List<SalesHistoryQuery>
    fun getSaleHistory(salesHistoryId: Long): SalesHistoryQuery
    fun getSalesHistoryByFilter(filter: Filter): List<SalesHistoryQuery>
    fun getSalesHistoryRows(dateStart: Date, dateEnd: Date): List<Long>
}
