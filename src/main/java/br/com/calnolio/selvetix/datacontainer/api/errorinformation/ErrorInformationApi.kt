package br.com.calnolio.selvetix.datacontainer.api.errorinformation

import java.util.Date

/**
 * Error information kept by the data container for transactions.
 */
interface ErrorInformationApi {
    fun getErrorInformation(startDate: Date?, endDate: Date?, limit: Int): List<ErrorInformation>
    fun saveErrorInformation(errors: ErrorInformation): Long
}
