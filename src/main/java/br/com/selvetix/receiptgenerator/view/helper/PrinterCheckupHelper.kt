/*
 * Produces the printer checkup receipt: it inflates the checkup layout, writes the
 * PrinterCheckupReceipt's serial number into it through a string resource, and returns the view as
 * a one-element list.
 */
package br.com.selvetix.receiptgenerator.view.helper

import android.content.Context
import android.view.View
import android.widget.TextView
import br.com.selvetix.receiptgenerator.R
import br.com.selvetix.receiptgenerator.model.PrintTypeReceipt
import br.com.selvetix.receiptgenerator.view.contract.PrintViewContract
import listhelper.singleList

class PrinterCheckupHelper: PrintViewContract {
    private fun fillViewData(
        view: View,
        serialNumber: String
    ) {
        view.findViewById<TextView>(R.id.serialNumberTextView).text =
            view.context.getString(R.string.receipt_checkup_serial_number, serialNumber)
    }

    override fun createView(context: Context, printTypeReceipt: PrintTypeReceipt): List<View> {
        val view = PrintViewHelper.inflateViewBaseOnMeasureSpec(
            context = context,
            layoutRes = R.layout.receipt_manager_checkup_image
        )

        // The cast requires callers to pass a PrinterCheckupReceipt; any other variant throws
        // ClassCastException.
        fillViewData(
            view = view,
            serialNumber = (printTypeReceipt as PrintTypeReceipt.PrinterCheckupReceipt).serialNumber
        )

        return view.singleList()
    }
}
