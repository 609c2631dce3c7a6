/*
 * Stores and lists error records through a ContentProviderResolver, with the error mappers
 * converting to and from rows. Listing returns the newest first, optionally within a date range
 * and capped by limit. Saving passes insert's result and any exception through unchanged.
 */
package br.com.calnolio.selvetix.datacontainer.api.errorinformation.resolver

import br.com.calnolio.selvetix.datacontainer.api.errorinformation.ErrorInformation
import br.com.calnolio.selvetix.datacontainer.api.errorinformation.ErrorInformationApi
import br.com.calnolio.selvetix.datacontainer.api.errorinformation.ErrorInformationContract
import br.com.calnolio.selvetix.datacontainer.api.filter.Filter
import br.com.calnolio.selvetix.datacontainer.api.resolver.ContentProviderResolver
import br.com.calnolio.selvetix.datacontainer.api.resolver.format
import java.util.Date

class ErrorInformationDataResolver(private val contentProviderResolver: ContentProviderResolver) : ErrorInformationApi {

    override fun getErrorInformation(
        startDate: Date?,
        endDate: Date?,
        limit: Int
    ): List<ErrorInformation> {
        var whereClause: String? = null
        var selectionArgs: Array<String>? = null
        // The range applies only when both dates are given. With one or none, every row is
        // eligible; for example, startDate set and endDate null still returns the latest limit
        // rows.
        if (startDate != null && endDate != null) {
            whereClause = "error_information_date_time BETWEEN ? AND ?"
            // The bounds go through the same format the command mapper uses for storing, so
            // BETWEEN compares like text and includes both ends.
            selectionArgs = arrayOf(format(startDate), format(endDate))
        }
        return with(contentProviderResolver) {
            query(
                path = "errorInformation/",
                filter = Filter(
                    projection = ErrorInformationContract.ErrorInformation.columnsProjection,
                    whereClause = whereClause,
                    whereArgs = selectionArgs,
                    sortOrder = "error_information_date_time DESC",
                    limit = limit
                ),
                mapper = errorInformationQueryMapper
            )
        }
    }

    override fun saveErrorInformation(errors: ErrorInformation) = with(contentProviderResolver) {
        insert(
            path = "errorInformation/",
            item = errors,
            mapper = errorInformationCommandMapper
        )
    }
}
