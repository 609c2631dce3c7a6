/*
 * Routes content-provider calls for merchant URIs to a MerchantDao. The bare merchant/ path
 * addresses all merchants, and merchant/<segment> addresses one merchant by stone code. Inserts go
 * through insertOrUpdate, so a repeated stone code updates the existing row instead of adding
 * another. Query results pass through decrypt for the merchant_sak column. Selection arguments are
 * ignored, and update or any unmatched URI throws UnsupportedOperationException.
 */
package br.com.calnolio.selvetix.datacontainer.data.merchant

import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import br.com.calnolio.selvetix.datacontainer.data.commom.decrypt
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.DatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.UnsupportedOperationException

internal class MerchantDatabaseProvider(
  private val merchantDao: MerchantDao,
  private val authority: String
) : DatabaseProvider {

  /**
   * Built on first use; * matches a single path segment of any text, which is then used as the
   * stone code.
   */
  private val uriMatcher by lazy {
    val uriMatcher = UriMatcher(UriMatcher.NO_MATCH)
    uriMatcher.addURI(authority, "merchant/", MERCHANT)
    uriMatcher.addURI(authority, "merchant/*", MERCHANT_WITH_ID)
    uriMatcher
  }

  override fun delete(
    uri: Uri,
    selection: String?,
    selectionArgs: Array<out String>?
  ): Int =
    when (uriMatcher.match(uri)) {
      MERCHANT -> merchantDao.deleteAll()
      // A URI with no last segment deletes nothing and reports 0 rows.
      MERCHANT_WITH_ID -> uri.lastPathSegment?.let(merchantDao::deleteByStoneCode) ?: 0
      else -> throw UnsupportedOperationException(uri)
    }

  override fun insert(uri: Uri, values: ContentValues): Uri =
    when (uriMatcher.match(uri)) {
      MERCHANT -> {
        val merchant = values.contentValuesToMerchantMapper()
        // The returned URI ends with the row id, or with -1 when insertOrUpdate found a stored row
        // that lacks an id.
        val id = merchantDao.insertOrUpdate(merchant)
        ContentUris.withAppendedId(uri, id)
      }
      else -> throw UnsupportedOperationException(uri)
    }

  override fun query(
    uri: Uri,
    projection: Array<out String>?,
    selection: String?,
    selectionArgs: Array<out String>?,
    sortOrder: String?,
    clientApplicationId: String
  ): Cursor? {
    val cursor =
      when (uriMatcher.match(uri)) {
        MERCHANT -> {
          merchantDao.getAllMerchant()
        }
        MERCHANT_WITH_ID -> uri.lastPathSegment?.let(merchantDao::getMerchant)
        else -> throw UnsupportedOperationException(uri)
      }

    // A null cursor, from a path with no last segment, is returned as null without decrypting.
    return cursor?.decrypt("merchant_sak")
  }

  override fun update(
    uri: Uri,
    values: ContentValues?,
    selection: String?,
    selectionArgs: Array<out String>?
  ): Int {
    throw UnsupportedOperationException(uri)
  }

  companion object {
    private const val MERCHANT = 1
    private const val MERCHANT_WITH_ID = 2
  }
}
