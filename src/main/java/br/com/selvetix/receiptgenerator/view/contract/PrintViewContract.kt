package br.com.selvetix.receiptgenerator.view.contract

import android.content.Context
import android.view.View
import br.com.selvetix.receiptgenerator.model.PrintTypeReceipt

/**
 * Builds the views of one receipt type, in print order.
 */
interface PrintViewContract {
    fun createView(context: Context, printTypeReceipt: PrintTypeReceipt): List<View>
}
