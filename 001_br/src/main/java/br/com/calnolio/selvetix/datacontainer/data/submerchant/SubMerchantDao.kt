package br.com.calnolio.selvetix.datacontainer.data.submerchant

import android.database.Cursor
import U0.d_2

internal interface SubMerchantDao {

    fun getSubMerchantByQuery(query: d_2): Cursor

    fun insert(subMerchantEntity: SubMerchantEntity?): Long
}
