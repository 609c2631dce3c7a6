/*
 * Serves receipts through content-provider-style calls: query reads them, update saves one, delete
 * removes all and insert is refused. Query and update first require the URI to match the
 * "receipt/" path under the given authority, while delete skips that check. Query's selection is a
 * JSON object of strings, not SQL: "type" picks the receipt type and the optional "id" picks one
 * receipt. Images cross this boundary as encoded strings, converted with toEncodedString on the
 * way out and toBitmap on the way in.
 */
package br.com.calnolio.selvetix.datacontainer.data.receipt

import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import br.com.calnolio.selvetix.datacontainer.api.receipt.ReceiptTypeEnum
import br.com.calnolio.selvetix.datacontainer.api.util.toBitmap
import br.com.calnolio.selvetix.datacontainer.api.util.toEncodedString
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.DatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.UnsupportedOperationException
import br.com.calnolio.selvetix.datacontainer.data.receipt.model.Receipt
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal class ReceiptDatabaseProvider(private val receiptDataSource: ReceiptDataSource,
                                       private val authority: String) : DatabaseProvider {

    /**
     * Rows are filled by column name, so the names used in query must match these exactly.
     */
    private val columns = arrayOf("receipt_id", "receipt_type", "receipt_image")

    companion object {
        private const val MATCHED_CODE = 1
    }

    /**
     * Only a URI matching this single pattern yields MATCHED_CODE; every other URI yields
     * NO_MATCH.
     */
    private val uriMatcher by lazy {
        UriMatcher(UriMatcher.NO_MATCH).apply {
            addURI(authority, "receipt/", MATCHED_CODE)
        }
    }

    /**
     * Returns Unit on a match and throws otherwise, so callers can use it as a guard.
     */
    private fun ensureThatTheUriIsValid(uri: Uri) {
        return when (uriMatcher.match(uri)) {
            MATCHED_CODE -> Unit
            else ->
                throw UnsupportedOperationException(uri)
        }
    }

    /**
     * The URI and selection are ignored; the result is 1 when deleteAll reports true and 0
     * otherwise.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int =
            when (receiptDataSource.deleteAll()) {
                true -> 1
                else -> 0
            }

    override fun insert(uri: Uri, values: ContentValues): Uri? {
        // Writes go through update instead.
        throw UnsupportedOperationException(uri)
    }

    override fun query(uri: Uri,
                       projection: Array<out String>?,
                       selection: String?,
                       selectionArgs: Array<out String>?,
                       sortOrder: String?,
                       clientApplicationId: String): Cursor? {
        ensureThatTheUriIsValid(uri)

        val cursor = MatrixCursor(columns)

        var receipt: Receipt? = null

        if (selection != null) {
            // Example selection: {"type":"PAYMENT_CLIENT","id":"42"}. A missing type returns a
            // null cursor, and an unknown type name makes valueOf throw.
            val mapType = object : TypeToken<Map<String, String>>() {}.type
            val arguments = Gson().fromJson<Map<String, String>>(selection, mapType)
            val type = arguments["type"]?.let { ReceiptTypeEnum.valueOf(it) } ?: return null
            val id = arguments["id"]

            id?.run {
                receipt = receiptDataSource.get(type, this)
            }

            // get the latest receipt.
            receipt
                    ?: run {
                // With no id, the data source chooses the latest receipt of that type.
                receipt = receiptDataSource.get(type)
            }
        }

        // get all receipts.
        receipt
                ?: run {
            // Reached only when selection is null. The result has one row per available receipt,
            // or no rows if there are none.
            for (receipt in receiptDataSource.getReceiptAvailability()) {
                cursor.newRow()
                        .add("receipt_id", receipt.id)
                        .add("receipt_type", receipt.type.name)
                        .add("receipt_image", receipt.image.toEncodedString())
            }

            return cursor
        }

        // Never null here: the null branch above returns.
        cursor.newRow()
                .add("receipt_id", receipt.id)
                .add("receipt_type", receipt.type.name)
                .add("receipt_image", receipt.image.toEncodedString())

        return cursor
    }

    override fun update(uri: Uri,
                        values: ContentValues?,
                        selection: String?,
                        selectionArgs: Array<out String>?): Int {
        // A null values gives 0. Otherwise all three keys are read, and the result is 1 only when
        // save reports true.
        ensureThatTheUriIsValid(uri)

        values?.let {
            when {
                receiptDataSource.save(
                        receiptTypeEnum = ReceiptTypeEnum.valueOf(values.getAsString("receipt_type")),
                        receiptImage = values.getAsString("receipt_image").toBitmap(),
                        receiptId = values.getAsString("receipt_id")) -> return 1
            }
        }

        return 0
    }
}
