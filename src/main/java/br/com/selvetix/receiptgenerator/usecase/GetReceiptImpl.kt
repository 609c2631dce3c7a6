/*
 * Turns a receipt request into printable bitmaps. The receipt's subtype picks a view helper, that
 * helper builds one or more filled views, and each view is rendered to a Bitmap in the same order.
 * A fresh helper is created per call and no state is kept between calls.
 */
package br.com.selvetix.receiptgenerator.usecase

import android.content.Context
import android.graphics.Bitmap
import br.com.selvetix.receiptgenerator.model.PrintTypeReceipt
import br.com.selvetix.receiptgenerator.view.PixHelper
import br.com.selvetix.receiptgenerator.view.activation.ActivationViewHelper
import br.com.selvetix.receiptgenerator.view.contract.PrintViewContract
import br.com.selvetix.receiptgenerator.view.helper.CancelAndPaymentViewHelper
import br.com.selvetix.receiptgenerator.view.helper.PrintViewHelper
import br.com.selvetix.receiptgenerator.view.helper.PrinterCheckupHelper
import br.com.selvetix.receiptgenerator.view.helper.ReportViewHelper
import br.com.selvetix.receiptgenerator.view.helper.SalesHistoryHelper
import br.com.selvetix.receiptgenerator.view.rav.RavAutomaticViewHelper
import br.com.selvetix.receiptgenerator.view.rav.RavSpotViewHelper
import br.com.selvetix.receiptgenerator.view.support.SupportLastErrorsHelper

internal class GetReceiptImpl(private val context: Context): GetReceipt {

    private fun createBitmap(printTypeReceipt: PrintTypeReceipt): List<Bitmap> {
        // Used as an expression with no else branch, this when must cover every PrintTypeReceipt
        // subtype, so adding a subtype fails compilation until it is mapped here.
        val view: PrintViewContract = when (printTypeReceipt) {
            is PrintTypeReceipt.PaymentEstablishmentPrintReceipt,
            is PrintTypeReceipt.PaymentClientPrintReceipt,
            is PrintTypeReceipt.CancelClientPrintReceipt,
            is PrintTypeReceipt.CancelEstablishmentPrintReceipt -> {
                // The four payment and cancellation variants share one helper; the exact subtype
                // still reaches it through createView below.
                CancelAndPaymentViewHelper()
            }
            is PrintTypeReceipt.RavSpotReceipt -> {
                RavSpotViewHelper()
            }

            is PrintTypeReceipt.RavAutomaticReceipt -> {
                RavAutomaticViewHelper()
            }

            is PrintTypeReceipt.ReportPrintReceipt -> {
                ReportViewHelper()
            }

            is PrintTypeReceipt.ActivationClientPrintReceipt -> {
                ActivationViewHelper()
            }

            is PrintTypeReceipt.PixReceipt -> {
                PixHelper()
            }

            is PrintTypeReceipt.SupportLastErrorsReceipt -> {
                SupportLastErrorsHelper()
            }

            is PrintTypeReceipt.SalesHistoryReceipt -> {
                SalesHistoryHelper()
            }

            is PrintTypeReceipt.PrinterCheckupReceipt -> {
                PrinterCheckupHelper()
            }

        }


        // A helper may return several views; each becomes one bitmap, so the result keeps
        // createView's size and order, and an empty list yields no bitmaps.
        return view.createView(context, printTypeReceipt).map {
            PrintViewHelper.generateBitmapFromView(it)
        }

    }

    /**
     * Sole entry point; returns createBitmap's list unchanged.
     */
    override fun run(type: PrintTypeReceipt): List<Bitmap> {
        return createBitmap(type)
    }
}
