/*
 * Builds a Receipt from ContentValues using the same three keys as the provider, decoding the
 * image with toBitmap and the type with ReceiptTypeEnum.valueOf, which throws on unknown names.
 */
package br.com.calnolio.selvetix.datacontainer.data.receipt

import android.content.ContentValues
import br.com.calnolio.selvetix.datacontainer.api.receipt.ReceiptTypeEnum
import br.com.calnolio.selvetix.datacontainer.api.util.toBitmap
import br.com.calnolio.selvetix.datacontainer.data.receipt.model.Receipt

internal val contentValuesToReceiptMapper: ContentValues.() -> Receipt = {
    val id = getAsString("receipt_id")
    val type = getAsString("receipt_type").let { ReceiptTypeEnum.valueOf(it) }
    val image = getAsString("receipt_image").toBitmap()

    Receipt(id, type, image)
}
