/*
 * Room migration from schema version 7 to 8 that creates the probe_requirements and probe_requests
 * tables, then their indexes. Both tables are linked to transactions with ON DELETE CASCADE. The
 * tables are created first because each CREATE INDEX needs its table to exist already.
 */
package br.com.calnolio.selvetix.datacontainer.data.migration

import androidx.room.migration.Migration as a_2
import androidx.sqlite.db.SupportSQLiteDatabase as b_2
import org.slf4j.LoggerFactory

internal class Migration7To8 : a_2(START_VERSION, END_VERSION) {
    override fun migrate(database: b_2) {
        // The first statement that fails skips the rest. The error is logged and rethrown, so
        // the migration fails.
        try {
            database.run {
                // probe_required_transaction_id is UNIQUE, so there is at most one requirement per
                // transaction. Inserting a second one for the same transaction fails with a
                // constraint error.
                execSQL(
                    "CREATE TABLE IF NOT EXISTS `probe_requirements` (`probe_required_id` INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE,`probe_required_transaction_id` INTEGER UNIQUE NOT NULL,`probe_required_date_time` TEXT NOT NULL ,`probe_required_reason` TEXT NOT NULL,`probe_required_reason_code` INTEGER NOT NULL,FOREIGN KEY (probe_required_transaction_id) REFERENCES transactions(transaction_id)ON DELETE CASCADE)"
                )
                // probe_requests has no such limit, so one transaction can own many request rows.
                // The transaction id column gets a non-unique index below.
                execSQL(
                    "CREATE TABLE IF NOT EXISTS `probe_requests` (`probe_request_id` INTEGER PRIMARY KEY AUTOINCREMENT UNIQUE,`probe_request_transaction_id` INTEGER NOT NULL,`probe_request_date_time` TEXT NOT NULL,`probe_request_status` TEXT NOT NULL,FOREIGN KEY (probe_request_transaction_id) REFERENCES transactions(transaction_id)ON DELETE CASCADE)"
                )
                execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_probe_requests_probe_request_id` ON `probe_requests` (`probe_request_id`)")
                execSQL("CREATE INDEX IF NOT EXISTS `index_probe_requests_probe_request_transaction_id` ON `probe_requests` (`probe_request_transaction_id`)")
                execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_probe_requirements_probe_required_id` ON `probe_requirements` (`probe_required_id`)")
                // This unique index on the transaction id matches the UNIQUE constraint on that
                // column in the table definition.
                execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_probe_requirements_probe_required_transaction_id` ON `probe_requirements` (`probe_required_transaction_id`)")
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
            logger.error(
                    "Error running ${START_VERSION} to ${END_VERSION} migration {}",
                    ex
            )
            throw ex
        }
    }

    companion object {
        private const val START_VERSION = 7
        private const val END_VERSION = 8
        private val logger = LoggerFactory.getLogger("Migration7To8")
    }
}
