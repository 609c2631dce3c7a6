/*
 * Builds a filter string from a transaction type by prefixing each of its record indexes with "16"
 * and joining them without separators.
 */
package br.com.calnolio.selvetix.pal.hal.adapter.pinpad.processor

import br.com.calnolio.payment.domain.enums.TransTypeEnum

data class AppTypeFilter(private val transTypeEnum: TransTypeEnum) {

    private val filterList = transTypeEnumToRecordIndexFilter()

    fun serialize(): String {
        return filterList.joinToString(separator = "", transform = ::template)
    }

    val size: Int
        get() {
            return filterList.size
        }

    private fun template(recIndex: String): String {
        return "16" + recIndex
    }

    /**
     * UNDEFINED serializes to "16011602", with size 2; any other unmapped type throws at
     * construction, since filterList is built there.
     */
    private fun transTypeEnumToRecordIndexFilter(): List<String> =
        when (transTypeEnum) {
            TransTypeEnum.DEBIT -> listOf("02")
            TransTypeEnum.CREDIT -> listOf("01")
            TransTypeEnum.UNDEFINED -> listOf("01", "02")
            else -> throw IllegalArgumentException("TransactionType is not serializable as filter")
        }


}
