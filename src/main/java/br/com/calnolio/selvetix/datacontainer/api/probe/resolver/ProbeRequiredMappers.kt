/*
 * Converts ProbeRequired to and from the probe_required columns. The query mapper reads only the
 * cursor's current row, and the command mapper fills ContentValues for inserts. Both mappers use
 * the same four column names.
 */
package br.com.calnolio.selvetix.datacontainer.api.probe.resolver

import android.content.ContentValues
import android.database.Cursor
import br.com.calnolio.selvetix.datacontainer.api.probe.ProbeRequired
import br.com.calnolio.selvetix.datacontainer.api.resolver.format
import br.com.calnolio.selvetix.datacontainer.api.resolver.toDate

/**
 * getColumnIndex returns -1 for a column that is absent from the projection, and the get call that
 * follows then fails.
 */
val probeRequiredQueryMapper: (Cursor) -> ProbeRequired = {
    val transactionId = it.getLong(it.getColumnIndex("probe_required_transaction_id"))
    val reason = it.getString(it.getColumnIndex("probe_required_reason"))
    val date = it.getString(it.getColumnIndex("probe_required_date_time")).toDate()
    val reasonCode = it.getInt(it.getColumnIndex("probe_required_reason_code"))
    ProbeRequired(transactionId, reason, date, reasonCode)
}


val probeRequiredCommandMapper: (ProbeRequired) -> ContentValues = { probeRequired ->
    ContentValues().apply {
        put("probe_required_transaction_id", probeRequired.transactionId)
        put("probe_required_reason", probeRequired.reason)
        // The date is written as text by format and parsed back with toDate in the query mapper,
        // so the two must agree.
        put("probe_required_date_time", format(probeRequired.dateTime))
        put("probe_required_reason_code", probeRequired.reasonCode)
    }
}
