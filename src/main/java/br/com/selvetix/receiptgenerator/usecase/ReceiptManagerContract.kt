/*
 * Creates a new GetReceiptImpl bound to the given context on each call.
 */
package br.com.selvetix.receiptgenerator.usecase

import android.content.Context

internal object ReceiptManagerContract {
    fun getReceipt(context: Context): GetReceipt {
        return GetReceiptImpl(context)
    }
}
