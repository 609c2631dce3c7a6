/*
 * Declares storage of merchants looked up by a code string and of sub-merchants listed by their
 * parent's code. Saves return a Long and deletes a Boolean, and the single reads and
 * getAllMerchantsOrNull may return null.
 */
package br.com.calnolio.selvetix.datacontainer.api.merchant

/**
 * Merchants and sub-merchants kept by the data container.
 */
interface MerchantApi {
    fun getAllMerchants(): List<MerchantQuery>
    fun getAllMerchantsOrNull(): List<MerchantQuery>?
    fun getSubMerchants(parentStoneCode: String): List<SubMerchantQuery>
    fun getFirstMerchant(): MerchantQuery?
    fun getMerchant(stoneCode: String): MerchantQuery?
    fun saveMerchant(merchant: MerchantCommand): Long
    fun saveSubMerchant(subMerchant: SubMerchantCommand): Long
    fun deleteAllMerchants(): Boolean
    fun deleteMerchant(stoneCode: String): Boolean
}
