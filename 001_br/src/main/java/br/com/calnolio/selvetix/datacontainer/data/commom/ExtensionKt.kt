package br.com.calnolio.selvetix.datacontainer.data.commom

import android.database.Cursor
import android.database.MatrixCursor

fun Cursor.decrypt(vararg keyColumn: String): Cursor? {
    val cursor = MatrixCursor(columnNames)
    keyColumn.forEach { columnName ->
        if (!columnNames.contains(columnName)) {
            return null
        }
    }

    while (moveToNext()) {
        // Null columns stay null in the row (a row list of non-null values threw on them).
        val rowList = mutableListOf<Any?>()

        for (column in columnNames) {
            if (column in keyColumn) {
                val valueEncrypted = getString(getColumnIndex(column))

                try {
                    rowList.add(Cypher.decrypt(column, valueEncrypted))
                } catch (e: IllegalStateException) {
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
