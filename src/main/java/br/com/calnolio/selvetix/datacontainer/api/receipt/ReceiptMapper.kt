/*
 * Converts receipts between content provider rows and app objects. The cursor readers pull the
 * image, the type or a whole row by column name. The command mapper builds ContentValues for
 * writing. Images are stored as strings, so toEncodedString on write and toBitmap on read must
 * stay inverse.
 */
package br.com.calnolio.selvetix.datacontainer.api.receipt

import android.content.ContentValues
import android.database.Cursor
import android.graphics.Bitmap

import br.com.calnolio.selvetix.datacontainer.api.util.toBitmap
import br.com.calnolio.selvetix.datacontainer.api.util.toEncodedString

/**
 * getColumnIndex returns -1 for a missing column, and getString then fails.
 */
val receiptImageCursorMapper: (Cursor) -> Bitmap = { it.getString(it.getColumnIndex("receipt_image")).toBitmap() }

/**
 * Matches what the writer stores (type.name); an unknown name makes valueOf throw.
 */
val receiptTypeCursorMapper: (Cursor) -> ReceiptTypeEnum = { ReceiptTypeEnum.valueOf((it.getString(it.getColumnIndex("receipt_type")))) }

val receiptCommandMapper: (ReceiptCommand) -> ContentValues = {
    ContentValues().apply {
        put("receipt_id", it.id)
        put("receipt_image", it.image.toEncodedString())
        put("receipt_type", it.type.name)
    }
}

/**
 * Keeps every column as a raw string; callers decode the image and type.
 */
val receiptQueryMapper: (Cursor) -> ReceiptQuery = {
    ReceiptQuery(
            id = it.getString(it.getColumnIndex("receipt_id")),
            image = it.getString(it.getColumnIndex("receipt_image")),
            type = it.getString(it.getColumnIndex("receipt_type"))
    )
}
