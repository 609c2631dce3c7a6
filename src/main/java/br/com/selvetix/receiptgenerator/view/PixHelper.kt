/*
 * Builds the single receipt view for a Pix account registration. It inflates the layout through
 * the shared helper, then copies the four account fields from the PixReceipt data into its text
 * views.
 */
package br.com.selvetix.receiptgenerator.view

import android.content.Context
import android.view.View
import android.widget.TextView
import br.com.selvetix.receiptgenerator.R
import br.com.selvetix.receiptgenerator.model.PixReceiptData
import br.com.selvetix.receiptgenerator.model.PrintTypeReceipt
import br.com.selvetix.receiptgenerator.view.contract.PrintViewContract
import br.com.selvetix.receiptgenerator.view.helper.PrintViewHelper

internal class PixHelper: PrintViewContract {
    /**
     * Each id must exist in the inflated layout, or findViewById returns null and setting text
     * throws.
     */
    private fun fillViewData(view: View, pixReceiptData: PixReceiptData) {
        view.findViewById<TextView>(R.id.agencyTextView).text = pixReceiptData.agency
        view.findViewById<TextView>(R.id.accountTextView).text = pixReceiptData.account
        view.findViewById<TextView>(R.id.emailTextView).text = pixReceiptData.email
        view.findViewById<TextView>(R.id.cnpjTextView).text = pixReceiptData.cnpj
    }


    override fun createView(
        context: Context,
        printTypeReceipt: PrintTypeReceipt
    ): List<View> {
        val view = PrintViewHelper.inflateViewBaseOnMeasureSpec(
            context,
            R.layout.receipt_manager_register_pix_account
        )

        // The cast relies on GetReceiptImpl routing only PixReceipt here; any other subtype throws
        // ClassCastException.
        fillViewData(view, (printTypeReceipt as PrintTypeReceipt.PixReceipt).pixReceiptDataReceipt)

        // A single-element list, so this receipt always yields exactly one bitmap.
        return listOf(view)
    }
}
