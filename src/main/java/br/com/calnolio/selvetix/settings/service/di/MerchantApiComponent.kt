/*
 * Builds a MerchantApi from a new ApiProvider on the first call and keeps it in this singleton, so
 * later calls return it and ignore their context.
 */
package br.com.calnolio.selvetix.settings.service.di

import android.content.Context

import br.com.calnolio.selvetix.datacontainer.api.ApiProvider
import br.com.calnolio.selvetix.datacontainer.api.merchant.MerchantApi

internal object MerchantApiComponent {

    private lateinit var merchantApi: MerchantApi

    fun get(context: Context): MerchantApi {
        if (!::merchantApi.isInitialized) {
            merchantApi = ApiProvider(context).merchantApi
        }
        return merchantApi
    }

}
