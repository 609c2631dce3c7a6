/*
 * Converts ProbeRequest to and from the probe_request columns. The command mapper fills
 * ContentValues for inserts, and the query mapper rebuilds a record from the cursor's current row.
 */
package br.com.calnolio.selvetix.datacontainer.api.probe.resolver

import android.content.ContentValues
import android.database.Cursor
import br.com.calnolio.selvetix.datacontainer.api.probe.ProbeRequest
import br.com.calnolio.selvetix.datacontainer.api.resolver.format
import br.com.calnolio.selvetix.datacontainer.api.resolver.toDate

val probeRequestCommandMapper: (ProbeRequest) -> ContentValues = { probeRequest ->
    ContentValues().apply {
        put("probe_request_transaction_id", probeRequest.transactionId)
        // Stored by enum name, because the query mapper reads it back with valueOf, which throws
        // on any other text.
        put("probe_request_status", probeRequest.status.name)
        // format here and toDate below must use the same text form, or stored dates will not read
        // back.
        put("probe_request_date_time", format(probeRequest.dateTime))
    }
}

val probeRequestQueryMapper: (Cursor) -> ProbeRequest = {
    val transactionId = it.getLong(it.getColumnIndex("probe_request_transaction_id"))
    val status = ProbeRequest.Status.valueOf(it.getString(it.getColumnIndex("probe_request_status")))
    val date = it.getString(it.getColumnIndex("probe_request_date_time")).toDate()
    ProbeRequest(transactionId, status, date)
}
