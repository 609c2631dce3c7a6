/*
 * Serves the transactions table through content-provider style operations addressed by URI. A
 * lazily built UriMatcher turns each URI into one of four codes, and each operation dispatches on
 * that code to the Room DAO, to the raw SQLite database, or to UnsupportedOperationException for
 * unmatched paths. Reads return cursors, including a raw SQL path whose result may go through
 * decrypt. Updates by id filter incoming values down to the contract's columns before writing, and
 * a separate configure path writes the table's entry in SQLITE_SEQUENCE.
 */
package br.com.calnolio.selvetix.datacontainer.data.transaction

import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import androidx.sqlite.db.SupportSQLiteQuery
import br.com.calnolio.selvetix.datacontainer.DataContainerDataBase
import br.com.calnolio.selvetix.datacontainer.api.resolver.removeIf
import br.com.calnolio.selvetix.datacontainer.api.transaction.resolver.TransactionContract
import br.com.calnolio.selvetix.datacontainer.data.commom.decrypt
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.DatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.UnsupportedOperationException
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.createSimpleSQLiteQuery
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class TransactionDatabaseProvider(private val dataBase: DataContainerDataBase, private val authority: String) :
    DatabaseProvider {

    /**
     * Built on first use because it needs the constructor's authority; '#' matches only a numeric
     * segment, so a non-numeric path after transaction/ matches nothing here and ends in the
     * exception.
     */
    private val uriMatcher by lazy {
        UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(authority, "transaction/", TRANSACTION)
            addURI(authority, "transaction/#", TRANSACTION_WITH_ID)
            addURI(authority, "transaction/complex/", TRANSACTION_COMPLEX)
            addURI(authority, "transaction/configure/", TRANSACTION_CONFIGURE_ID)
        }
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
        clientApplicationId: String,
    ): Cursor? {
        return when (uriMatcher.match(uri)) {
            TRANSACTION_WITH_ID -> {
                // For authority/transaction/42 this reads transaction_id 42; a null last segment
                // returns null instead of a cursor.
                val transactionId = uri.lastPathSegment?.toLong() ?: return null
                dataBase.transactionDao().getTransactionById(transactionId)
            }

            TRANSACTION -> {
                // Passes the caller's projection, selection, arguments and sort order to
                // createSimpleSQLiteQuery for the transactions table.
                val sql: SupportSQLiteQuery = createSimpleSQLiteQuery(
                    tableName = "transactions",
                    projection = projection,
                    selection = selection,
                    selectionArgs = selectionArgs,
                    sortOrder = sortOrder
                )
                dataBase.transactionDao().getTransactionsByQuery(sql)
            }

            TRANSACTION_COMPLEX -> {
                val db = dataBase.openHelper.readableDatabase

                // the selection holds the whole raw SQL statement
                val baseQuery = db.query(selection!!)
                // When decrypt on the merchant_sak column returns null, the unmodified cursor is
                // returned.
                baseQuery.decrypt("merchant_sak") ?: baseQuery
            }

            else -> throw UnsupportedOperationException(uri)
        }
    }

    override fun insert(uri: Uri, values: ContentValues): Uri? {
        return when (uriMatcher.match(uri)) {
            TRANSACTION -> {
                // The new row id from Room is appended as the last path segment, so id 7 yields
                // the request URI ending in 7.
                val contentValues = contentValuesToTransactionEntityMapper.invoke(values)
                val transactionId = dataBase.transactionDao().insert(contentValues)
                ContentUris.withAppendedId(uri, transactionId)
            }

            else -> throw UnsupportedOperationException(uri)
        }
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?,
    ): Int {
        return when (uriMatcher.match(uri)) {
            TRANSACTION_WITH_ID -> {
                // Identifier columns are stripped so this path cannot change them, then any key
                // absent from the contract's projection is dropped.
                values?.remove("transaction_id")
                values?.remove("transaction_itk")
                values?.remove("transaction_stone_code")
                values?.removeIf { key -> !TransactionContract.Transaction.columnsProjection.contains(key) }

                values?.let { it.checkAndFillCardBrand() }

                // The row id comes from the URI and is bound as a string argument; this branch
                // does not use the caller's selection and selectionArgs.
                val transactionId = uri.lastPathSegment ?: throw IllegalStateException()
                dataBase.openHelper.writableDatabase.update(
                    "transactions",
                    SQLiteDatabase.CONFLICT_NONE,
                    values!!,
                    "transaction_id = ?",
                    arrayOf(transactionId)
                )
            }

            TRANSACTION_CONFIGURE_ID -> {
                // Exactly one value, SEQ, is accepted: the size check after containsKey rejects
                // any extra key.
                if (values == null) throw IllegalStateException("transactions configuration must have values")
                if (!values.containsKey("SEQ")) throw IllegalStateException("transactions can only configure SEQ number")
                if (values.size() != 1) throw IllegalStateException("transactions can only configure SEQ number")
                // NAME is added after the checks so the size check sees only SEQ; the row written
                // to SQLITE_SEQUENCE pairs transactions with the given SEQ.
                values.put("NAME", "transactions")
                dataBase.openHelper.writableDatabase.insert(
                    "SQLITE_SEQUENCE",
                    SQLiteDatabase.CONFLICT_REPLACE,
                    values
                )
                // 1 is returned whatever the insert reports.
                return 1
            }

            else -> throw UnsupportedOperationException(uri)
        }
    }

    /**
     * Deletes row by row: matching rows are read, mapped to TransactionEntity and each passed to
     * the DAO's delete, so three matches return 3. The count is the number of delete calls, not
     * the sum of their results.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        logger.trace("delete(uri={}, selection={}, selectionArgs={})", uri, selection, selectionArgs)
        when (uriMatcher.match(uri)) {
            TRANSACTION -> {
                val sql: SupportSQLiteQuery = createSimpleSQLiteQuery(
                    tableName = "transactions",
                    projection = null,
                    selection = selection,
                    selectionArgs = selectionArgs,
                    sortOrder = null,
                )
                // use closes the cursor once mapping ends, before any delete runs.
                val transactions = dataBase.transactionDao().getTransactionsByQuery(sql).use { cursor ->
                    val list = ArrayList<TransactionEntity>()
                    // An empty result leaves the list empty, so nothing is deleted and 0 is
                    // returned.
                    if (cursor != null && cursor.moveToFirst()) {
                        while (!cursor.isAfterLast) {
                            list.add(cursorToTransactionMapper.invoke(cursor))
                            cursor.moveToNext()
                        }
                    }
                    list
                }
                return transactions
                    .map { cur -> dataBase.transactionDao().delete(cur) }
                    .size
                    .also { a -> logger.trace("delete = {}", a) }
            }

            else -> throw UnsupportedOperationException(uri)
        }
    }

    companion object {
        /**
         * Match codes registered with the UriMatcher; a NO_MATCH result falls to each else branch.
         */
        private const val TRANSACTION = 1
        private const val TRANSACTION_WITH_ID = 2
        private const val TRANSACTION_COMPLEX = 3
        private const val TRANSACTION_CONFIGURE_ID = 4

        private val logger: Logger = LoggerFactory.getLogger("TransactionDatabaseProvider")
    }
}
