/*
 * Room DAO for the error_informations table. insert returns the new row id, and getErrorsByQuery
 * runs a query built by the caller and returns a raw Cursor.
 */
package br.com.calnolio.selvetix.datacontainer.data.errorinformation

import android.database.Cursor
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery

@Dao
interface ErrorInformationDao {
    @Insert
    fun insert(errorsEntity: ErrorInformationEntity): Long

    @RawQuery
    fun getErrorsByQuery(query: SupportSQLiteQuery): Cursor
}
