/*
 * Fills the automatic RAV receipt layout from an AutomaticReceipt. createView inflates the layout
 * through PrintViewHelper, unwraps the sealed receipt type and passes both to setFields, which
 * writes the header block and the rate line. The result is always a one-element list holding that
 * single view.
 */
package br.com.selvetix.receiptgenerator.view.rav

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import br.com.selvetix.receiptgenerator.R
import br.com.selvetix.receiptgenerator.helper.DateHelper
import br.com.selvetix.receiptgenerator.model.PrintTypeReceipt
import br.com.selvetix.receiptgenerator.model.rav.AutomaticReceipt
import br.com.selvetix.receiptgenerator.view.contract.PrintViewContract
import br.com.selvetix.receiptgenerator.view.helper.PrintViewHelper

class RavAutomaticViewHelper : PrintViewContract {
    override fun createView(context: Context, printTypeReceipt: PrintTypeReceipt): List<View> {
        val view = PrintViewHelper.inflateViewBaseOnMeasureSpec(
            context,
            R.layout.receipt_manager_rav_automatic
        )
        // The cast assumes the caller routed a RavAutomaticReceipt here; any other
        // PrintTypeReceipt subtype throws ClassCastException.
        setFields(
            view, (printTypeReceipt as PrintTypeReceipt.RavAutomaticReceipt).automaticReceipt
        )
        return listOf(view)
    }

    fun setFields(
        view: View, automaticReceipt: AutomaticReceipt
    ) {
        val context = view.context
        with(automaticReceipt) {
            // The same receipt date is formatted twice: with the time after a bullet separator for
            // the header, and as a date only for the body line below.
            val date = DateHelper.formatDateToString(this.date, "dd/MM/yyyy \u2022 HH:mm")
            val taxIdentificationLabelValue = DateHelper.formatDateToString(this.date, "dd/MM/yyyy")
            // Type and number are merged through one format resource, so the header shows both in
            // a single text.
            val taxIdentificationValue = context.getString(
                R.string.receipt_manager_key_value,
                taxIdentificationType,
                taxIdentificationNumber
            )
            // Looking up the hr ids inside rmraHeaderRav scopes them to this header;
            // RavSpotViewHelper fills the same ids under its own header.
            with(view.findViewById<View>(R.id.rmraHeaderRav)) {
                findViewById<AppCompatTextView>(R.id.hrEstablishmentName).text =
                    merchantName
                findViewById<AppCompatTextView>(R.id.hrTxtStoneCode).text = context.getString(
                    R.string.receipt_manager_stone_code,
                    stoneCode
                )
                findViewById<AppCompatTextView>(R.id.hrTxtDate).text = date
                findViewById<AppCompatTextView>(R.id.hrTxtCnpj).text = taxIdentificationValue
            }
            view.findViewById<AppCompatTextView>(R.id.rmraTxtDate).text = taxIdentificationLabelValue
            view.findViewById<AppCompatTextView>(R.id.rmraTxtTax).text = context.getString(
                R.string.receipt_manager_rav_automatic_rate,
                ratePercent
            )
        }
    }
}
