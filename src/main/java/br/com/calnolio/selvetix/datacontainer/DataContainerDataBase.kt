/*
 * Defines the Room database that holds the app's local records and hands out one data access
 * object per record kind. Callers go through getInstance, which builds a single process-wide
 * instance on first use under a lock and returns that instance afterwards. The builder registers
 * the migration chain, so a file created at any schema version from 1 onward is upgraded step by
 * step rather than recreated.
 */
package br.com.calnolio.selvetix.datacontainer

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import br.com.calnolio.selvetix.datacontainer.data.authorization.AuthorizationDao
import br.com.calnolio.selvetix.datacontainer.data.cancellation.CancellationDao
import br.com.calnolio.selvetix.datacontainer.data.capture.CaptureRequestDao
import br.com.calnolio.selvetix.datacontainer.data.errorinformation.ErrorInformationDao
import br.com.calnolio.selvetix.datacontainer.data.fullreceipt.FullReceiptDao
import br.com.calnolio.selvetix.datacontainer.data.invoice.InvoiceDao
import br.com.calnolio.selvetix.datacontainer.data.merchant.MerchantDao
import br.com.calnolio.selvetix.datacontainer.data.migration.Migration10To11
import br.com.calnolio.selvetix.datacontainer.data.migration.Migration11To12
import br.com.calnolio.selvetix.datacontainer.data.migration.Migration12To13
import br.com.calnolio.selvetix.datacontainer.data.migration.Migration13To14
import br.com.calnolio.selvetix.datacontainer.data.migration.Migration14To15
import br.com.calnolio.selvetix.datacontainer.data.migration.Migration15To16
import br.com.calnolio.selvetix.datacontainer.data.migration.Migration16To17
import br.com.calnolio.selvetix.datacontainer.data.migration.Migration1To2
import br.com.calnolio.selvetix.datacontainer.data.migration.Migration2To3
import br.com.calnolio.selvetix.datacontainer.data.migration.Migration3To4
import br.com.calnolio.selvetix.datacontainer.data.migration.Migration4To5
import br.com.calnolio.selvetix.datacontainer.data.migration.Migration5To6
import br.com.calnolio.selvetix.datacontainer.data.migration.Migration6To7
import br.com.calnolio.selvetix.datacontainer.data.migration.Migration7To8
import br.com.calnolio.selvetix.datacontainer.data.migration.Migration8To9
import br.com.calnolio.selvetix.datacontainer.data.migration.Migration9To10
import br.com.calnolio.selvetix.datacontainer.data.probe.ProbeRequestDao
import br.com.calnolio.selvetix.datacontainer.data.probe.ProbeRequiredDao
import br.com.calnolio.selvetix.datacontainer.data.reversal.ReversalRequestDao
import br.com.calnolio.selvetix.datacontainer.data.reversal.ReversalRequiredDao
import br.com.calnolio.selvetix.datacontainer.data.saleshistory.SalesHistoryDao
import br.com.calnolio.selvetix.datacontainer.data.submerchant.SubMerchantDao
import br.com.calnolio.selvetix.datacontainer.data.transaction.TransactionDao

abstract class DataContainerDataBase : RoomDatabase() {
    /**
     * Room generates the bodies of these accessors, and each returns the DAO for one group of
     * tables in the same database.
     */
    abstract fun authorizationDao(): AuthorizationDao
    abstract fun cancellationDao(): CancellationDao
    abstract fun captureRequestDao(): CaptureRequestDao
    abstract fun errorInformationDao(): ErrorInformationDao
    abstract fun fullReceiptDao(): FullReceiptDao
    abstract fun invoiceDao(): InvoiceDao
    abstract fun merchantDao(): MerchantDao
    abstract fun probeRequestDao(): ProbeRequestDao
    abstract fun probeRequiredDao(): ProbeRequiredDao
    abstract fun reversalRequestDao(): ReversalRequestDao
    abstract fun reversalRequiredDao(): ReversalRequiredDao
    abstract fun salesHistoryDao(): SalesHistoryDao
    abstract fun subMerchantDao(): SubMerchantDao
    abstract fun transactionDao(): TransactionDao

    companion object {
        /**
         * File name on the device; changing it makes Room open a new, empty file and leaves the
         * existing data behind.
         */
        private const val DATABASE_NAME = "data_container.db"

        /**
         * Volatile so a thread that reads this field outside the lock in getInstance sees the
         * instance once another thread has set it.
         */
        @Volatile
        private var instance: DataContainerDataBase? = null

        /**
         * Chain of single-step upgrades from version 1 to 17. Room links the steps by their start
         * and end versions, so a device on version 5 runs 5 to 6 and every later step through 16
         * to 17. A new schema version needs its step appended here, because no destructive
         * fallback is configured.
         */
        val migrations = arrayOf(
            Migration1To2(),
            Migration2To3(),
            Migration3To4(),
            Migration4To5(),
            Migration5To6(),
            Migration6To7(),
            Migration7To8(),
            Migration8To9(),
            Migration9To10(),
            Migration10To11(),
            Migration11To12(),
            Migration12To13(),
            Migration13To14(),
            Migration14To15(),
            Migration15To16(),
            Migration16To17(),
        )

        private fun buildDatabase(
            context: Context
        ): DataContainerDataBase {
            // The spread operator passes each array entry as a separate vararg argument.
            return Room.databaseBuilder(
                context,
                DataContainerDataBase::class.java,
                DATABASE_NAME,
            ).addMigrations(*migrations).build()
        }

        /**
         * Double-checked locking: the first read skips the lock once the instance exists, and the
         * second read inside the lock stops two racing threads from each building a database. Only
         * the context from the call that builds the database is used; later contexts are ignored.
         */
        fun getInstance(context: Context): DataContainerDataBase = instance ?: synchronized(this) {
            instance ?: buildDatabase(context).also { instance = it }
        }

        /**
         * Same name as SQLite's internal table that records the last AUTOINCREMENT value of each
         * table.
         */
        const val ID_CONFIGURATION_DATABASE = "SQLITE_SEQUENCE"

    }
}
