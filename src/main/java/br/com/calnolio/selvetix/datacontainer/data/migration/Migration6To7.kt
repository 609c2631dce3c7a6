/*
 * Room migration from schema version 6 to 7 that replaces each merchant's merchant_sak with the
 * output of Cypher.encrypt, called with the label "merchant_sak". It reads every merchant row
 * through one cursor and issues one UPDATE per row, matched by merchant_id.
 */
package br.com.calnolio.selvetix.datacontainer.data.migration

import androidx.room.migration.Migration as a_2
import androidx.sqlite.db.SupportSQLiteDatabase as b_2
import br.com.calnolio.selvetix.datacontainer.data.commom.Cypher
import org.slf4j.LoggerFactory

internal class Migration6To7 : a_2(START_VERSION, END_VERSION) {
    override fun migrate(database: b_2) {
        // Any failure is logged and rethrown, so the migration does not complete.
        try {
            database.run {
                val queryLastPldRegister =
                    "SELECT merchant_id, merchant_sak FROM merchants"
                // use closes the cursor when the block ends, and also when an UPDATE throws
                // partway through.
                query(queryLastPldRegister).use { cursor ->

                // Replaces every stored SAK with its encrypted form
                if (cursor.moveToFirst()) {
                    // With no merchant rows, moveToFirst returns false, no UPDATE runs and the
                    // migration finishes without changes.
                    do {
                        val sak = cursor.getString(cursor.getColumnIndex("merchant_sak"))
                        // The encrypted text goes between single quotes in the SQL, so the UPDATE
                        // stores it as a string literal.
                        execSQL(
                            "UPDATE merchants SET merchant_sak = '${
                                Cypher.encrypt(
                                    "merchant_sak",
                                    sak
                                )
                            }' WHERE merchant_id = ${cursor.getInt(cursor.getColumnIndex("merchant_id"))} "
                        )
                    } while (cursor.moveToNext())
                }
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
            logger.error("Error running ${START_VERSION} to ${END_VERSION} migration", ex)
            throw ex
        }
    }

    companion object {
        private const val START_VERSION = 6
        private const val END_VERSION = 7
        /**
         * The logger is named after the class and used only by the catch block.
         */
        private val logger = LoggerFactory.getLogger("Migration6To7")
    }
}
