/*
 * Declares merchant storage operations that return cursors, ids and row counts. It adds a default
 * insertOrUpdate that first reads the rows for a stone code and then chooses between insert and
 * update.
 */
package br.com.calnolio.selvetix.datacontainer.data.merchant

import android.database.Cursor

interface MerchantDao {

  fun insert(merchantEntity: MerchantEntity): Long

  fun update(merchantEntity: MerchantEntity)

  fun getAllMerchant(): Cursor

  fun getMerchant(stoneCode: String): Cursor

  fun deleteAll(): Int

  fun deleteByStoneCode(stoneCode: String): Int

  fun insertOrUpdate(merchantEntity: MerchantEntity): Long {
    val merchants =
      getMerchant(merchantEntity.stoneCode).use { cursor ->
        val merchantList = mutableListOf<MerchantEntity>()
        cursor?.let {
          if (it.moveToFirst()) {
            while (!it.isAfterLast) {
              val merchant = cursorToMerchantMapper(it)
              merchantList.add(merchant)
              it.moveToNext()
            }
          }
        }
        merchantList
      }

    // No stored row has this stone code, so a new row is inserted and its id returned.
    if (merchants.isEmpty()) {
      return insert(merchantEntity)
    }

    val merchant = merchants.first()

    // A stored row without an id yields -1 and nothing is written.
    if (merchant.id == null) {
      return -1L
    }

    // Copying the stored id onto the incoming entity makes update target the existing row; when
    // several rows match, only the first is used.
    val updateEntity = merchantEntity.copy(id = merchant.id)
    update(updateEntity)
    return merchant.id
  }
}
