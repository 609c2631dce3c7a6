/*
 * Implements the merchant API by turning each call into a request on the shared
 * ContentProviderResolver for the "merchant/" or "sub_merchant/" path, sometimes narrowed by a
 * Filter. Reads pass the cursor mappers so each row becomes a MerchantQuery or SubMerchantQuery.
 * Writes pass the command mappers, which flatten an object into ContentValues. A single merchant
 * is addressed by appending its stone code to the path, while sub-merchants are selected by their
 * parent code. The class holds no state beyond the resolver it is given.
 */
package br.com.calnolio.selvetix.datacontainer.api.merchant.resolver

import android.os.RemoteException
import br.com.calnolio.selvetix.datacontainer.api.filter.Filter
import br.com.calnolio.selvetix.datacontainer.api.merchant.MerchantApi
import br.com.calnolio.selvetix.datacontainer.api.merchant.MerchantCommand
import br.com.calnolio.selvetix.datacontainer.api.merchant.MerchantQuery
import br.com.calnolio.selvetix.datacontainer.api.merchant.SubMerchantCommand
import br.com.calnolio.selvetix.datacontainer.api.merchant.SubMerchantQuery
import br.com.calnolio.selvetix.datacontainer.api.resolver.ContentProviderResolver

internal class MerchantDataResolver(private val contentProviderResolver: ContentProviderResolver) : MerchantApi {

    override fun getAllMerchants(): List<MerchantQuery> {
        val path = "merchant/"
        return contentProviderResolver.query(path, null, merchantQueryMapper)
    }

    @Throws(RemoteException::class)
    override fun getAllMerchantsOrNull(): List<MerchantQuery>? {
        val path = "merchant/"
        // Same request as getAllMerchants, but through queryOrNull, so the caller can receive null
        // where getAllMerchants always yields a list.
        return contentProviderResolver.queryOrNull(path, null, merchantQueryMapper)
    }

    override fun getSubMerchants(parentStoneCode: String): List<SubMerchantQuery> {
        // The parent code is bound to the single ? placeholder as a selection argument rather than
        // concatenated into the selection text.
        val filter = Filter(selection = "sub_merchant_parent_stone_code = ?", selectionArgs = arrayOf(parentStoneCode))
        val path = "sub_merchant/"
        return contentProviderResolver.query(path, filter, subMerchantQueryMapper)
    }

    override fun getFirstMerchant(): MerchantQuery? {
        val path = "merchant/"
        // Asks for at most one row; firstOrNull then gives null when no merchant is stored.
        val filter = Filter(limit = 1, orderBy = "ASC")
        return contentProviderResolver.query(path, filter, merchantQueryMapper).firstOrNull()
    }

    override fun getMerchant(stoneCode: String): MerchantQuery? {
        val path = "merchant/" + stoneCode
        return contentProviderResolver.query(path, null, merchantQueryMapper).firstOrNull()
    }

    override fun saveMerchant(merchant: MerchantCommand) = contentProviderResolver.insert("merchant/", merchant, merchantCommandMapper)

    override fun saveSubMerchant(subMerchant: SubMerchantCommand) = contentProviderResolver.insert("sub_merchant/", subMerchant, subMerchantCommandMapper)

    @Throws(RemoteException::class)
    override fun deleteAllMerchants(): Boolean {
        val path = "merchant/"
        // delete reports a row count, and any non-zero count means at least one row was removed,
        // so deleting from an empty table returns false.
        return 0 != contentProviderResolver.delete(path, Filter())
    }

    @Throws(RemoteException::class)
    override fun deleteMerchant(stoneCode: String): Boolean {
        val path = "merchant/" + stoneCode
        return 0 != contentProviderResolver.delete(path, Filter())
    }
}
