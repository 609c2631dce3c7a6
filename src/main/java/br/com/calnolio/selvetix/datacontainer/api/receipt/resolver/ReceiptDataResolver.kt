/*
 * Implements the receipt API over a ContentProviderResolver, and each call addresses the
 * "receipt/" path. Reads build a Filter whose selection is a Gson JSON object and map rows with
 * receiptQueryMapper. They then decode the first row's image string into a bitmap. Saving encodes
 * the bitmap to a string before passing the columns to update.
 */
package br.com.calnolio.selvetix.datacontainer.api.receipt.resolver

import android.graphics.Bitmap
import android.os.RemoteException

import br.com.calnolio.selvetix.datacontainer.api.filter.Filter
import br.com.calnolio.selvetix.datacontainer.api.receipt.ReceiptApi
import br.com.calnolio.selvetix.datacontainer.api.receipt.ReceiptTypeEnum
import br.com.calnolio.selvetix.datacontainer.api.receipt.receiptQueryMapper
import br.com.calnolio.selvetix.datacontainer.api.resolver.ContentProviderResolver
import br.com.calnolio.selvetix.datacontainer.api.util.toBitmap
import br.com.calnolio.selvetix.datacontainer.api.util.toEncodedString

import com.google.gson.Gson

internal class ReceiptDataResolver(private val contentProviderResolver: ContentProviderResolver) : ReceiptApi {
    override fun get(receiptType: ReceiptTypeEnum): Bitmap {
        val projection = arrayOf("receipt_type")

        val filter = Filter(selection = Gson().toJson(mapOf(Pair("type", receiptType.name))), projection = projection)

        // first() throws NoSuchElementException when no row matches the type.
        return contentProviderResolver.query("receipt/", filter, receiptQueryMapper).first().image.toBitmap()
    }

    override fun get(receiptType: ReceiptTypeEnum, receiptId: String): Bitmap {
        val projection = arrayOf("receipt_type", "receipt_id")

        // Gson keeps insertion order, so this gives {"type":"<name>","id":"<receiptId>"}.
        val selectionBuilder = Gson().toJson(mapOf(Pair("type", receiptType.name), Pair("id", receiptId)))

        val filter = Filter(selection = selectionBuilder, projection = projection)

        return contentProviderResolver.query("receipt/", filter, receiptQueryMapper).first().image.toBitmap()
    }

    @Throws(RemoteException::class)
    override fun deleteAll(): Boolean {
        val filter = Filter()

        // An empty Filter targets every row; the method returns false when nothing was deleted,
        // such as on an empty table.
        return contentProviderResolver.delete("receipt/", filter) != 0
    }

    override fun save(receiptType: ReceiptTypeEnum, receiptImage: Bitmap, receiptId: String): Boolean {
        val valuesToUpdate = mapOf(
                Pair("receipt_id", receiptId),
                Pair("receipt_image", receiptImage.toEncodedString()),
                Pair("receipt_type", receiptType.name)
        )
        // Goes through update rather than insert, and succeeds only if at least one row was
        // reported changed.
        return contentProviderResolver.update("receipt/", valuesToUpdate) >= 1
    }

    override fun getReceiptAvailability(): Set<ReceiptTypeEnum> {
        // A null filter reads all rows. toSet merges several receipts of one type into a single
        // entry, and an unrecognized type string makes valueOf throw.
        return contentProviderResolver.query("receipt/", null, receiptQueryMapper)
                .asSequence()
                .map {
                    ReceiptTypeEnum.valueOf(it.type)
                }
                .toSet()
    }
}
