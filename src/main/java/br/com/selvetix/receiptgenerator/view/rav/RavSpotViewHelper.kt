/*
 * Fills the spot RAV receipt layout from a SpotReceipt. createView inflates the layout, unwraps
 * the receipt and calls setFields, which first lets verifyLastStatus reveal the rows that apply
 * only to approved requests, then copies the header and body strings straight into their text
 * views. Unlike the automatic receipt, no value is formatted here: every text is taken as it
 * stands from SpotReceipt.
 */
package br.com.selvetix.receiptgenerator.view.rav

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import br.com.selvetix.receiptgenerator.R
import br.com.selvetix.receiptgenerator.model.PrintTypeReceipt
import br.com.selvetix.receiptgenerator.model.rav.SpotReceipt
import br.com.selvetix.receiptgenerator.view.contract.PrintViewContract
import br.com.selvetix.receiptgenerator.view.helper.PrintViewHelper

class RavSpotViewHelper : PrintViewContract {

    /**
     * Shows the received-date row, and also the requested-amount row when amountRequest is neither
     * null nor empty, but only when lastStatus equals "Aprovado" exactly, case included. It only
     * ever sets these views to VISIBLE and never hides them, so for any other status they keep the
     * visibility the layout gives them.
     */
    private fun verifyLastStatus(view: View, spotReceipt: SpotReceipt) {
        with(spotReceipt) {
            if (lastStatus == "Aprovado") {
                if (!amountRequest.isNullOrEmpty()) {
                    view.findViewById<AppCompatTextView>(R.id.rmrsLblRequestAmount).visibility =
                        View.VISIBLE
                    view.findViewById<AppCompatTextView>(R.id.rmrsTxtRequestAmount).visibility =
                        View.VISIBLE
                    view.findViewById<AppCompatTextView>(R.id.rmrsTxtRequestAmount).text =
                        amountRequest
                }
                view.findViewById<AppCompatTextView>(R.id.rmrsLblDateReceivement).visibility =
                    View.VISIBLE
                view.findViewById<AppCompatTextView>(R.id.rmrsTxtDateReceivement).visibility =
                    View.VISIBLE
                view.findViewById<AppCompatTextView>(R.id.rmrsTxtDateReceivement).text =
                    dateReceivement
            }
        }
    }

    override fun createView(context: Context, printTypeReceipt: PrintTypeReceipt): List<View> {
        val view = PrintViewHelper.inflateViewBaseOnMeasureSpec(
            context,
            R.layout.receipt_manager_rav_spot
        )
        // Throws ClassCastException if printTypeReceipt is not a RavSpotReceipt.
        setFields(
            view, (printTypeReceipt as PrintTypeReceipt.RavSpotReceipt).spotReceipt
        )
        return listOf(view)
    }

    fun setFields(
        view: View, spotReceipt: SpotReceipt
    ) {
        verifyLastStatus(view, spotReceipt)
        with(spotReceipt) {
            with(view.findViewById<View>(R.id.rmrsHeaderRav)) {
                findViewById<AppCompatTextView>(R.id.hrEstablishmentName).text = merchantName
                findViewById<AppCompatTextView>(R.id.hrTxtStoneCode).text = stoneCode
                findViewById<AppCompatTextView>(R.id.hrTxtDate).text = dateRequest
                findViewById<AppCompatTextView>(R.id.hrTxtCnpj).text = taxIdentification
            }
            // lastStatus also serves as the label of the last-amount row, so the status text is
            // shown beside lastAmount.
            view.findViewById<AppCompatTextView>(R.id.rmrsLblLastAmount).text = lastStatus
            view.findViewById<AppCompatTextView>(R.id.rmrsTxtLastAmount).text = lastAmount
            view.findViewById<AppCompatTextView>(R.id.rmrsLblTax).text = rateLabel
            view.findViewById<AppCompatTextView>(R.id.rmrsTxtTax).text = rateAmount
            view.findViewById<AppCompatTextView>(R.id.rmrsMessage).text = messageRequest
        }
    }

}
