/*
 * Reads a named column as a string, giving an empty string when the cursor has no such column.
 */
package br.com.calnolio.selvetix.datacontainer.api.merchant.resolver

import android.database.Cursor

fun Cursor.getStringOrEmpty(col: String): String {
    val index = this.getColumnIndex(col)
    return if (index != -1) this.getString(index) else ""
}
