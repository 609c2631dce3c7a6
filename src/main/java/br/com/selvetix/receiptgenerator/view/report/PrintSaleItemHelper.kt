/*
 * Fills one sale row of a report with status, date and time, flag, modality and amount, each
 * written straight into its text view.
 */
package br.com.selvetix.receiptgenerator.view.report

import android.view.View
import android.widget.TextView
import br.com.selvetix.receiptgenerator.R
import br.com.selvetix.receiptgenerator.helper.DateHelper
import br.com.selvetix.receiptgenerator.helper.parseCentsToReal
import java.util.Date

object PrintSaleItemHelper {

    fun setFields(
        view: View,
        status: String,
        date: Date,
        flag: String,
        modality: String,
        amount: Long
    ) {
        with(view.findViewById<TextView>(R.id.statusTextView)){
            text = status
        }

        with(view.findViewById<TextView>(R.id.dateHourTextView)){
            // The pattern leaves out the year; day and month are followed by a hyphen and the
            // 24-hour time.
            text = DateHelper.formatDateToString(date, "dd/MM - HH:mm")
        }

        with(view.findViewById<TextView>(R.id.flagTextView)){
            text = flag
        }

        with(view.findViewById<TextView>(R.id.modalityTextView)){
            text = modality
        }

        with(view.findViewById<TextView>(R.id.amountTextView)){
            // amount is a Long formatted with parseCentsToReal.
            text = amount.parseCentsToReal()
        }
    }

}
