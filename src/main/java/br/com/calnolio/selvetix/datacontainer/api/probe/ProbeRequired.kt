/*
 * Records that a transaction needs a probe, with reason text, code and time.
 */
package br.com.calnolio.selvetix.datacontainer.api.probe

import java.util.Date

data class ProbeRequired(val transactionId: Long, val reason: String,
                         val dateTime:Date, val reasonCode: Int)
