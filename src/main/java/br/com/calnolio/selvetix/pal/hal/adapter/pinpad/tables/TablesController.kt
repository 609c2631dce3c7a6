/*
 * Pushes the current tables to the pinpad in a coroutine when their hash differs from the pinpad's
 * stored version. loadTables runs init, records and end in that order, and a PalException from any
 * step reaches coreEmvCallback instead of the caller.
 */
package br.com.calnolio.selvetix.pal.hal.adapter.pinpad.tables

import br.com.calnolio.payment.domain.exception.PalException
import br.com.calnolio.payment.domain.interfaces.PaymentApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class TablesController(
    private val tablesMaintenance: TablesMaintenance,
    var coreEmvCallback: PaymentApi.EmvCallback,
    var tables: Tables = Tables()
) {

    @Throws(PalException::class)
    private fun loadTables(tableVersion: Long) {
        try {
            tablesMaintenance.executeTableLoadInit(tableVersion)

            val tableList = tables.getTablesList()
            tablesMaintenance.executeTableLoadRecs(tableList)

            tablesMaintenance.executeTableLoadEnd()
        } finally {
            // Runs even on failure, so each load attempt uses up the lists and the caller must set
            // them again.
            resetValues()
        }
    }

    private fun resetValues() {
        tables = Tables()
    }

    fun tryLoadTables(
        context: CoroutineContext = Dispatchers.Default,
        scope: CoroutineScope = CoroutineScope(context)
    ): Job {
        return scope.launch(context) {
            try {
                val tableVersion = tablesMaintenance.getTableVersion()

                if (tables.isReadyToLoadTables()) {
                    val version = tables.version()
                    // Matching versions skip the load and keep the current tables; tables that are
                    // not ready are skipped too.
                    if (tableVersion != version) {
                        loadTables(version)
                    }
                }
            } catch (e: PalException) {
                coreEmvCallback.onResult(e.toResult())
            }
        }
    }

}
