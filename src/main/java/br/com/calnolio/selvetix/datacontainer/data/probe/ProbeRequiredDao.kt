/*
 * Data access for probe-required rows: lookup by transaction id, a raw query that returns a
 * Cursor, and an insert that returns the new row id.
 */
package br.com.calnolio.selvetix.datacontainer.data.probe

import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteQuery as d_2

interface ProbeRequiredDao {

    fun getProbeRequiredByTransactionId(transactionId: Long): Cursor?

    fun getRequiredProbeByQuery(query: d_2): Cursor?

    fun insert(probeRequired: ProbeRequiredEntity): Long
}
