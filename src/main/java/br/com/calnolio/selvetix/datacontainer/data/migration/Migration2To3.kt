/*
 * Marks as approved the transactions left in UNKNOWN status that have an authorization and no
 * cancellation, for the upgrade from 2 to 3.
 */
package br.com.calnolio.selvetix.datacontainer.data.migration

import androidx.room.migration.Migration as a_2
import androidx.sqlite.db.SupportSQLiteDatabase as b_2
import br.com.calnolio.selvetix.datacontainer.api.transaction.Status

class Migration2To3 : a_2(START_VERSION, END_VERSION) {
    override fun migrate(database: b_2) {
        // The inner join skips transactions that have no authorization. The left join with the IS
        // NULL test keeps only those whose authorization atk has no matching cancellation. So an
        // UNKNOWN transaction with an authorization and no cancellation becomes approved, while
        // one with a cancellation, or with no authorization, stays UNKNOWN. The stored value is
        // the string template of Status.APPROVED.
        database.execSQL(
            """
                UPDATE transactions
                SET transaction_status = "${Status.APPROVED}" 
                WHERE transaction_id IN (
                    SELECT t.transaction_id
                    FROM 
                        transactions AS t
                        JOIN authorizations AS a
                            ON t.transaction_id = a.authorization_transaction_id
                        LEFT JOIN cancellations AS c
                            ON c.cancellation_atk = a.authorization_atk
                    WHERE 
                        t.transaction_status = "UNKNOWN" AND 
                        c.cancellation_atk IS NULL
                )
        """
        )
    }

    companion object {
        private const val START_VERSION = 2
        private const val END_VERSION = 3
    }
}
