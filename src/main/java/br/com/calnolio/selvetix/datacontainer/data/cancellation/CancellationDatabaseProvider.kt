/*
 * Maps content uris for the cancellation path onto CancellationDao calls and supports only insert
 * and query. On insert, the incoming values decide whether the card balance of the related
 * transaction is also updated, which is why the authorization and transaction DAOs are held here.
 * Queries choose a DAO lookup from uri query parameters, and delete and update always throw.
 */
package br.com.calnolio.selvetix.datacontainer.data.cancellation

import android.content.ContentUris
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import br.com.calnolio.selvetix.datacontainer.data.authorization.AuthorizationDao
import br.com.calnolio.selvetix.datacontainer.data.contentprovider.DatabaseProvider
import br.com.calnolio.selvetix.datacontainer.data.transaction.TransactionDao

class CancellationDatabaseProvider(
    private val cancellationDao: CancellationDao,
    private val authorizationDao: AuthorizationDao,
    private val transactionDao: TransactionDao,
    private val authority: String
) : DatabaseProvider {

  companion object {

    private const val CANCELLATION = 1

  }

  /**
   * Built on first use from the constructor's authority. Only the cancellation path under it
   * matches, and anything else gives NO_MATCH and is rejected.
   */
  private val uriMatcher: UriMatcher by lazy {
    UriMatcher(UriMatcher.NO_MATCH)
        .apply {
          addURI(authority, "cancellation", CANCELLATION)
        }
  }

  override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
    throw IllegalStateException("Operation not supported on this uri $uri")
  }

  override fun insert(uri: Uri, values: ContentValues): Uri {
    return when (uriMatcher.match(uri)) {
      CANCELLATION -> {
        // If cancellation_card_balance is present, the insert goes through the transactional path
        // that also rewrites the balance; without it, only the cancellation row is written.
        val cardBalance = values.getAsString("cancellation_card_balance")
        val cancellation = contentValuesToCancellationEntityMapper(values)

        val id = if (cardBalance != null) cancellationDao.insertWithCardBalance(authorizationDao, transactionDao, cancellation, cardBalance)
                    else cancellationDao.insert(cancellation)
        // Returns the request uri with the new row id appended, so id 7 gives a uri ending in
        // /cancellation/7.
        ContentUris.withAppendedId(uri, id)
      }
      else -> throw br.com.calnolio.selvetix.datacontainer.data.contentprovider.UnsupportedOperationException(
          uri
      )
    }
  }

  override fun query(
    uri: Uri,
    projection: Array<String>?,
    selection: String?,
    selectionArgs: Array<String>?,
    sortOrder: String?,
    clientApplicationId: String
  ): Cursor? {
    // Projection, selection, selection args and sort order are not applied to the result.
    return when (uriMatcher.match(uri)) {
      CANCELLATION -> handleCancellationQuery(uri)
      else -> throw br.com.calnolio.selvetix.datacontainer.data.contentprovider.UnsupportedOperationException(
          uri
      )
    }
  }

  private fun handleCancellationQuery(uri: Uri): Cursor {
    // transaction_id wins when both parameters are given, and a non-numeric value makes toLong
    // throw NumberFormatException.
    val transactionId = uri.getQueryParameter("transaction_id")?.toLong()
    val atk = uri.getQueryParameter("atk")

    return when {
      transactionId != null -> cancellationDao.getCancellationsByTransactionId(transactionId)
      atk != null -> cancellationDao.getCancellationsByAtk(atk)
      else -> throw br.com.calnolio.selvetix.datacontainer.data.contentprovider.UnsupportedOperationException(
          uri
      )
    }
  }

  override fun update(
    uri: Uri,
    values: ContentValues?,
    selection: String?,
    selectionArgs: Array<out String>?
  ): Int {
    throw IllegalStateException("Operation not supported on this uri $uri")
  }

}
