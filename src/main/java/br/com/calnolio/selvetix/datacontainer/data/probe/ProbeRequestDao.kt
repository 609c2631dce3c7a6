/*
 * Inserts probe request entities and queries them by transaction id through a Cursor.
 */
package br.com.calnolio.selvetix.datacontainer.data.probe

import android.database.Cursor

interface ProbeRequestDao {

    fun insert(entity: ProbeRequestEntity): Long

    fun getProbeRequestByTransactionId(transactionId: Long): Cursor
}
