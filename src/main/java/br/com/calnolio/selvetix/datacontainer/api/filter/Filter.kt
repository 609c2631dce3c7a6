/*
 * Holds the parts of a content query: projection, where clause with its arguments, sort order,
 * limit and offset, where null means that part is unset. Equality and hashing are hand-written so
 * filters with equal array contents match. The companion supplies the ASC/DESC sort words and
 * builds a filter from alternative argument names.
 */
package br.com.calnolio.selvetix.datacontainer.api.filter

/**
 * Class used to facilitate filter usage with ContentProviderResolver
 */
data class Filter(
    val columnsProjection: Array<String>? = null,
    val whereClause: String? = null,
    val whereArguments: Array<String>? = null,
    val resultsSorting: String? = null,
    val resultsLimit: Int? = null,
    val resultsOffset: Int? = null
) {
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Filter

        // Two null projections count as equal, and a null on only one side makes the filters
        // differ, since contentEquals is reached only when both sides are non-null; the where
        // arguments below follow the same rule.
        if (columnsProjection != null) {
            if (other.columnsProjection == null) return false
            if (!columnsProjection.contentEquals(other.columnsProjection)) return false
        } else if (other.columnsProjection != null) return false
        if (whereClause != other.whereClause) return false
        if (whereArguments != null) {
            if (other.whereArguments == null) return false
            if (!whereArguments.contentEquals(other.whereArguments)) return false
        } else if (other.whereArguments != null) return false
        if (resultsSorting != other.resultsSorting) return false
        if (resultsLimit != other.resultsLimit) return false
        if (resultsOffset != other.resultsOffset) return false

        return true
    }

    override fun hashCode(): Int {
        // Each field is folded in with the factor 31, and a null adds 0. This keeps hashing in
        // step with equals: separate arrays holding the same items give the same contentHashCode.
        var result = columnsProjection?.contentHashCode() ?: 0
        result = 31 * result + (whereClause?.hashCode() ?: 0)
        result = 31 * result + (whereArguments?.contentHashCode() ?: 0)
        result = 31 * result + (resultsSorting?.hashCode() ?: 0)
        // A null limit or offset hashes like 0, so Filter(resultsLimit = 0) and Filter() share a
        // hash while equals still tells them apart.
        result = 31 * result + (resultsLimit ?: 0)
        result = 31 * result + (resultsOffset ?: 0)
        return result
    }

    /**
     * For each part, invoke takes the first non-null candidate, with the explicit field name
     * winning. For example, whereClause = null, selection = "a = ?" and where = "b = ?" yield "a =
     * ?"; for the arguments, includedFields is checked last.
     */
    companion object SORTING {
        const val ASC = "ASC"
        const val DESC = "DESC"

        /**
         * Builds a filter from the names the resolvers use: projection/columnsToQuery for the
         * columns, selection/where for the clause, selectionArgs/whereArgs/includedFields for its
         * arguments (the keys the system config provider reads), sortOrder/orderBy for the sorting, and limit/offset.
         */
        operator fun invoke(
            projection: Array<String>? = null,
            columnsToQuery: Array<String>? = null,
            includedFields: Array<String>? = null,
            columnsProjection: Array<String>? = null,
            selection: String? = null,
            where: String? = null,
            whereClause: String? = null,
            selectionArgs: Array<String>? = null,
            whereArgs: Array<String>? = null,
            whereArguments: Array<String>? = null,
            sortOrder: String? = null,
            orderBy: String? = null,
            resultsSorting: String? = null,
            limit: Int? = null,
            resultsLimit: Int? = null,
            offset: Int? = null,
            resultsOffset: Int? = null
        ): Filter = Filter(
            columnsProjection = columnsProjection ?: projection ?: columnsToQuery,
            whereClause = whereClause ?: selection ?: where,
            whereArguments = whereArguments ?: selectionArgs ?: whereArgs ?: includedFields,
            resultsSorting = resultsSorting ?: sortOrder ?: orderBy,
            resultsLimit = resultsLimit ?: limit,
            resultsOffset = resultsOffset ?: offset
        )
    }
}
