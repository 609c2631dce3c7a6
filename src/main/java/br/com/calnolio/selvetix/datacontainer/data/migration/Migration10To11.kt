/*
 * Upgrades the Room database from schema 10 to 11 by adding a capture_requests table that holds
 * ICC-related text for a transaction, along with its two indices; the three statements run in
 * order, and any failure is logged and rethrown.
 */
package br.com.calnolio.selvetix.datacontainer.data.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase as SqlSession
import org.slf4j.LoggerFactory

class Migration10To11(
) : Migration(START_VERSION, END_VERSION) {

    override fun migrate(database: SqlSession) {
        // Failures are logged and rethrown, so the database is not marked as migrated when a
        // statement fails.
        try {
            database.let {
                // The UNIQUE transaction id allows at most one capture request per transaction,
                // and ON DELETE CASCADE removes that request along with its transaction when
                // foreign keys are enforced; IF NOT EXISTS skips a table that is already present.
                it.execSQL("CREATE TABLE IF NOT EXISTS `capture_requests` (`capture_request_id` INTEGER PRIMARY KEY AUTOINCREMENT,`capture_request_transaction_id` INTEGER UNIQUE NOT NULL,`capture_request_icc_related_data` TEXT NOT NULL,FOREIGN KEY (capture_request_transaction_id) REFERENCES transactions(transaction_id)ON DELETE CASCADE)");
                it.execSQL("CREATE INDEX IF NOT EXISTS `index_capture_requests_capture_request_id` ON `capture_requests` (`capture_request_id`)");
                it.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_capture_requests_capture_request_transaction_id` ON `capture_requests` (`capture_request_transaction_id`)")
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            logger.error("Error running 10 to 11 migration {}", t)
            throw t
        }
    }

    companion object {
        private const val START_VERSION = 10
        private const val END_VERSION = 11
        private val logger = LoggerFactory.getLogger("Migration10To11")
    }
}
