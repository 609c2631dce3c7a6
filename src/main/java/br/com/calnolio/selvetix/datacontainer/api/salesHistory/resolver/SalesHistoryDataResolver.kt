/*
 * Serves sales history records by turning each request into a query on the sales history
 * content-provider resource, with rows mapped by salesHistoryQueryMapper. The date-range, paged
 * and by-id lookups each build a Filter and pass it to getSalesHistoryByFilter. The row count
 * instead builds raw SQL, sends it to a separate complex-query path and maps the result with
 * countRowsMapper. Every date is turned into text with format() before it reaches the query.
 */
package br.com.calnolio.selvetix.datacontainer.api.salesHistory.resolver

import br.com.calnolio.selvetix.datacontainer.api.filter.Filter
import br.com.calnolio.selvetix.datacontainer.api.resolver.ContentProviderResolver
import br.com.calnolio.selvetix.datacontainer.api.resolver.format
import br.com.calnolio.selvetix.datacontainer.api.salesHistory.SalesHistoryApi
import br.com.calnolio.selvetix.datacontainer.api.salesHistory.SalesHistoryQuery

import java.util.Date

/**
 * The constructor is internal, so only code in the same module can create this class; it keeps no
 * state beyond the resolver it delegates to.
 */
class SalesHistoryDataResolver internal constructor(
    private val contentProviderResolver: ContentProviderResolver
) : SalesHistoryApi {

    /**
     * No filter is passed, so this asks for every row under RESOURCE_PATH with no explicit
     * projection, selection or sort.
     */
    override fun getAllSalesHistory(): List<SalesHistoryQuery> =
        contentProviderResolver.query(
            path = SalesHistoryContract.SalesHistory.RESOURCE_PATH,
            mapper = salesHistoryQueryMapper
        )

    /**
     * BETWEEN includes both ends, so it matches rows where dateStart <= APPROVAL_DATE <= dateEnd.
     * If dateStart is after dateEnd, it matches nothing. No sort order is given, so the row order
     * is left to the provider.
     */
    override fun getAllSalesHistoryBetweenDates(
        dateStart: Date,
        dateEnd: Date
    ): List<SalesHistoryQuery> =
        getSalesHistoryByFilter(
            Filter(
                projection = SalesHistoryContract.SalesHistory.columnsProjection,
                where = SalesHistoryContract.SalesHistory.APPROVAL_DATE + " BETWEEN ? AND ?",
                whereArgs = arrayOf(dateStart.format(), dateEnd.format())
            )
        )

    /**
     * Sorting by ID descending gives limit and offset a fixed order to page over, with the highest
     * IDs first; for example, limit 20 and offset 40 gives the third page of 20.
     */
    override fun getPaginatedSalesHistory(
        dateStart: Date,
        dateEnd: Date,
        limit: Int,
        offset: Int
    ): List<SalesHistoryQuery> =
        getSalesHistoryByFilter(
            Filter(
                projection = SalesHistoryContract.SalesHistory.columnsProjection,
                where = "${SalesHistoryContract.SalesHistory.APPROVAL_DATE} BETWEEN ? AND ?",
                whereArgs = arrayOf(dateStart.format(), dateEnd.format()),
                sortOrder = "${SalesHistoryContract.SalesHistory.ID} DESC",
                limit = limit,
                offset = offset
            )
        )

    /**
     * first() throws NoSuchElementException when no row has this id, so a missing id never yields
     * null.
     */
    override fun getSaleHistory(salesHistoryId: Long): SalesHistoryQuery =
        getSalesHistoryByFilter(
            Filter(
                projection = SalesHistoryContract.SalesHistory.columnsProjection,
                where = "${SalesHistoryContract.SalesHistory.ID} = ?",
                whereArgs = arrayOf("$salesHistoryId")
            )
        ).first()

    /**
     * Every filtered lookup in this class goes through here, so all of them share the same
     * resource path and row mapper.
     */
    override fun getSalesHistoryByFilter(filter: Filter): List<SalesHistoryQuery> =
        contentProviderResolver.query(
            path = SalesHistoryContract.SalesHistory.RESOURCE_PATH,
            filter = filter,
            mapper = salesHistoryQueryMapper
        )

    /**
     * The single count can serve as the total that getPaginatedSalesHistory pages over, since both
     * use the same date range.
     */
    override fun getSalesHistoryRows(
        dateStart: Date,
        dateEnd: Date
    ): List<Long> {

        // Counts rows in the same inclusive approval-date range as getAllSalesHistoryBetweenDates,
        // with both dates written into the SQL text.
        val complexQuery = StringBuilder()
            .append("SELECT COUNT(*) as ")
            .append(SalesHistoryContract.Generic.COUNTER)
            .append(" from ")
            .append(SalesHistoryContract.SalesHistory.TABLE_NAME)
            .append(" where ")
            .append(SalesHistoryContract.SalesHistory.APPROVAL_DATE)
            .append(" BETWEEN '${dateStart.format()}'")
            .append(" and '${dateEnd.format()}'")
            .toString()

        // The count query yields a single row, so the returned list holds one element: the count.
        return contentProviderResolver.complexQuery(
            path = SalesHistoryContract.SalesHistory.RESOURCE_PATH_COMPLEX,
            sql = complexQuery,
            mapper = countRowsMapper
        )
    }
}
