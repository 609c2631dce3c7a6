/*
 * Copies a cursor into an in-memory MatrixCursor and closes the source. The named columns are
 * decrypted through Cypher, with each column's name passed as the key.
 */
package br.com.calnolio.selvetix.datacontainer.data.commom

import android.database.Cursor
import android.database.MatrixCursor

fun Cursor.decrypt(vararg keyColumn: String): Cursor? {
    val cursor = MatrixCursor(columnNames)
    // If any requested column is missing, this returns null before reading a row and without
    // closing the source.
    keyColumn.forEach { columnName ->
        if (!columnNames.contains(columnName)) {
            return null
        }
    }

    // Copying starts from the source's current position, so rows it has already passed are not
    // copied.
    while (moveToNext()) {
        val rowList = mutableListOf<Any?>() // a column may be NULL (a joined row that is absent)

        for (column in columnNames) {
            if (column in keyColumn) {
                val valueEncrypted = getString(getColumnIndex(column))

                if (valueEncrypted == null) rowList.add(null) else try {
                    rowList.add(Cypher.decrypt(column, valueEncrypted))
                } catch (e: IllegalStateException) {
                    // A value that cannot be decoded is kept exactly as stored.
                    rowList.add(valueEncrypted)
                }
            } else {
                rowList.add(getString(getColumnIndex(column)))
            }
        }

        cursor.addRow(rowList.toTypedArray())
    }
    close()

    return cursor
}
