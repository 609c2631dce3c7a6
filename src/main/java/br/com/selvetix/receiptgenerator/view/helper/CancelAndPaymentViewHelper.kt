/*
 * Builds the single printed view for payment and cancellation receipts. A layout is picked from
 * the PrintTypeReceipt variant and inflated through PrintViewHelper.inflateViewBaseOnMeasureSpec.
 * The view and that variant's receipt data then go to PrintPaymentViewHelper or
 * PrintCancelViewHelper, which fill it in. Layout choice and filling switch on the same four
 * subtypes, so a new variant needs a branch in both when blocks. The view is returned as a
 * one-element list to fit PrintViewContract.
 */
package br.com.selvetix.receiptgenerator.view.helper

import android.content.Context
import android.view.View
import br.com.selvetix.receiptgenerator.R
import br.com.selvetix.receiptgenerator.model.PrintTypeReceipt
import br.com.selvetix.receiptgenerator.view.cancel.PrintCancelViewHelper
import br.com.selvetix.receiptgenerator.view.contract.PrintViewContract
import br.com.selvetix.receiptgenerator.view.payment.PrintPaymentViewHelper
import listhelper.singleList

class CancelAndPaymentViewHelper: PrintViewContract {
    /**
     * Payment receipts have two layouts, and the payment data's isEnlarged flag picks between
     * them; true selects the _enlarged layout.
     */
    private fun getLayoutPayment(
        enlargePrint: Boolean
    ) = if (enlargePrint) {
        R.layout.receipt_manager_payment_establishment_and_client_enlarged
    } else {
        R.layout.receipt_manager_payment_establishment_and_client
    }

    /**
     * Establishment and client payments share one layout and differ only in which receipt object
     * supplies isEnlarged. Both cancel variants share one fixed layout. Any other variant yields
     * 0, and that 0 goes to inflation unchanged.
     */
    private fun getResLayoutByTypeReceipt(printTypeReceipt: PrintTypeReceipt): Int {
        return when (printTypeReceipt) {
            is PrintTypeReceipt.PaymentEstablishmentPrintReceipt -> {
                getLayoutPayment(printTypeReceipt.paymentEstablishmentReceipt.isEnlarged)
            }
            is PrintTypeReceipt.PaymentClientPrintReceipt -> {
                getLayoutPayment(printTypeReceipt.paymentClientReceipt.isEnlarged)
            }
            is PrintTypeReceipt.CancelEstablishmentPrintReceipt,
            is PrintTypeReceipt.CancelClientPrintReceipt -> {
                R.layout.receipt_manager_cancel_establishment_and_client
            }
            else -> 0
        }
    }

    override fun createView(context: Context, printTypeReceipt: PrintTypeReceipt): List<View> {
        val view = PrintViewHelper.inflateViewBaseOnMeasureSpec(
            context,
            getResLayoutByTypeReceipt(printTypeReceipt)
        )
        // Fields are filled only after inflation. The else branch returns the inflated view
        // without filling any fields.
        when (printTypeReceipt) {
            is PrintTypeReceipt.PaymentEstablishmentPrintReceipt -> {
                PrintPaymentViewHelper().setFields(view, printTypeReceipt.paymentEstablishmentReceipt)
            }
            is PrintTypeReceipt.PaymentClientPrintReceipt -> {
                PrintPaymentViewHelper().setFields(view, printTypeReceipt.paymentClientReceipt)
            }
            is PrintTypeReceipt.CancelEstablishmentPrintReceipt -> {
                PrintCancelViewHelper().setFields(view, printTypeReceipt.cancelEstablishmentReceipt)
            }
            is PrintTypeReceipt.CancelClientPrintReceipt -> {
                PrintCancelViewHelper().setFields(view, printTypeReceipt.cancelClientReceipt)
            }
            else -> {}
        }
        return view.singleList()
    }

}
