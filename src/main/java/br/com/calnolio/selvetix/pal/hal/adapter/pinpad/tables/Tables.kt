/*
 * Holds the AID and CAPK lists for the pinpad; getTablesList joins them with AIDs first, and
 * version() hashes that joined list for TablesController to compare with the pinpad's stored
 * version.
 */
package br.com.calnolio.selvetix.pal.hal.adapter.pinpad.tables

import br.com.calnolio.payment.domain.datamodel.Aid
import br.com.calnolio.payment.domain.datamodel.Capk
import br.com.calnolio.payment.domain.tables.BaseTable

class Tables {
    var aidList: List<Aid> = listOf()
    var capkList: List<Capk> = listOf()

    /**
     * Both lists must be non-empty before TablesController will load anything.
     */
    fun isReadyToLoadTables() = aidList.isNotEmpty() && capkList.isNotEmpty()

    fun getTablesList(): List<BaseTable> {
        val tablesList = mutableListOf<BaseTable>()

        tablesList.addAll(aidList)
        tablesList.addAll(capkList)

        return tablesList
    }

    // Hash of all tables taken as an unsigned 32-bit value
    fun version(): Long = getTablesList().hashCode().toUInt().toLong()

    fun queryAid(aid: String) = aidList.firstOrNull { aid == it.aid }

    fun queryAidByIndex(index: Int): Aid? =
            aidList.firstOrNull { index == it.recordIndex }
}
