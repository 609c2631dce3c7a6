/*
 * Declares a raw query that returns a Cursor, and a single-row insert that returns a Long.
 */
package br.com.calnolio.selvetix.datacontainer.data.submerchant

import android.database.Cursor
import androidx.sqlite.db.SupportSQLiteQuery as d_2

interface SubMerchantDao {

    fun getSubMerchantByQuery(query: d_2): Cursor

    fun insert(subMerchantEntity: SubMerchantEntity?): Long
}
