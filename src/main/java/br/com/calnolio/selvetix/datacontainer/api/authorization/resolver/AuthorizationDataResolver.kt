/*
 * Reads and writes authorization rows through the content provider resolver under the
 * "authorization/" path, using the shared mappers to turn cursor rows into Authorization objects
 * and objects into ContentValues. Each lookup builds a Filter and returns only the first mapped
 * row, or null when nothing matches.
 */
package br.com.calnolio.selvetix.datacontainer.api.authorization.resolver

import br.com.calnolio.selvetix.datacontainer.api.authorization.Authorization
import br.com.calnolio.selvetix.datacontainer.api.authorization.AuthorizationApi
import br.com.calnolio.selvetix.datacontainer.api.authorization.AuthorizationContract
import br.com.calnolio.selvetix.datacontainer.api.filter.Filter
import br.com.calnolio.selvetix.datacontainer.api.resolver.ContentProviderResolver

class AuthorizationDataResolver(private val contentProviderResolver: ContentProviderResolver) : AuthorizationApi {
    override fun getAuthorization(transactionId: Long): Authorization? {
        // Sorting by authorization_id descending means that when one transaction has several rows,
        // firstOrNull picks the one with the highest id.
        val filter = Filter(
                AuthorizationContract.Authorization.columnsProjection,
                "authorization_transaction_id = ?",
                arrayOf(transactionId.toString()),
                "authorization_id DESC"
        )
        return contentProviderResolver.query(
                "authorization/",
                filter,
                authorizationQueryMapper
        ).firstOrNull()
    }

    override fun saveAuthorization(authorization: Authorization): Long {
        return contentProviderResolver.insert(
                "authorization/",
                authorization,
                authorizationCommandMapper
        )
    }

    /**
     * Uses the same path and base mapping as saveAuthorization, but the voucher mapper also adds
     * the card balance column to the inserted values.
     */
    override fun saveVoucherAuthorization(authorization: Authorization, cardBalance: String): Long {
        return contentProviderResolver.insert(
                "authorization/",
                authorization,
                voucherAuthorizationCommandMapper(cardBalance)
        )
    }

    /**
     * No sort order is given here, so if several rows share an atk, which one comes first is left
     * to the provider.
     */
    override fun getAuthorization(atk: String) = contentProviderResolver.query(
            "authorization/",
            Filter(
                    AuthorizationContract.Authorization.columnsProjection,
                    "authorization_atk = ?",
                    arrayOf(atk)
            ),
            authorizationQueryMapper
    ).firstOrNull()
}
