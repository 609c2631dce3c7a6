/*
 * Creates a TransactionApi from a new ApiProvider only on the first call, and the object keeps it,
 * so a context passed later has no effect.
 */
package br.com.calnolio.selvetix.settings.service.di

import android.content.Context

import br.com.calnolio.selvetix.datacontainer.api.ApiProvider
import br.com.calnolio.selvetix.datacontainer.api.transaction.TransactionApi

internal object TransactionApiComponent {

    private lateinit var transactionApi: TransactionApi

    fun get(context: Context): TransactionApi {
        if (!::transactionApi.isInitialized) {
            transactionApi = ApiProvider(context).transactionApi
        }
        return transactionApi
    }

}
