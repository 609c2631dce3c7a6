/*
 * Builds CancellationEntity from provider ContentValues or from query cursors, reading the same
 * cancellation_ prefixed names in both.
 */
package br.com.calnolio.selvetix.datacontainer.data.cancellation

import android.content.ContentValues
import android.database.Cursor

internal val contentValuesToCancellationEntityMapper: (ContentValues) -> CancellationEntity = {
  CancellationEntity(
      id = it.getAsLong("cancellation_id"),
      atk = it.getAsString("cancellation_atk"),
      dateTime = it.getAsString("cancellation_date_time"),
      amount = it.getAsString("cancellation_amount")
  )
}

internal val cursorToCancellationEntityMapper: (Cursor) -> CancellationEntity = {
  CancellationEntity(
      id = it.getLong(it.getColumnIndex("cancellation_id")),
      atk = it.getString(it.getColumnIndex("cancellation_atk")),
      dateTime = it.getString(it.getColumnIndex("cancellation_date_time")),
      amount = it.getString(it.getColumnIndex("cancellation_amount"))
  )
}
