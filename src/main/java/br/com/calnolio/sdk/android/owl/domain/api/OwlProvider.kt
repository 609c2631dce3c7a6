/*
 * Public entry point of the library. setApiKey stores the key in KeysUtil and must run before
 * sendReceipt, which otherwise fails when the request header is built.
 */
package br.com.calnolio.sdk.android.owl.domain.api

import br.com.calnolio.sdk.android.owl.data.repository.ReceiptRepository
import br.com.calnolio.sdk.android.owl.data.util.KeysUtil
import br.com.calnolio.sdk.android.owl.domain.model.OwlResult
import br.com.calnolio.sdk.android.owl.domain.model.ReceiptData
import br.com.calnolio.sdk.android.owl.domain.model.ShippingConfig
import br.com.calnolio.sdk.android.owl.domain.model.ShippingType

import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.runBlocking

object OwlProvider {
    fun sendReceipt(shippingConfig: ShippingConfig, receiptData: ReceiptData): OwlResult {
        // Blocks the calling thread until the send completes; HTTP errors come back as
        // OwlResult.Error, while network failures and a missing key are thrown to the caller.
        return runBlocking(EmptyCoroutineContext) {
            ReceiptRepository().sendReceipt(shippingConfig, receiptData)
        }
    }

    fun setApiKey(shippingType: ShippingType, key: String) {
        KeysUtil.setApiKey(shippingType, key)
    }
}
