/*
 * Fills one per-brand block of the detailed report from a DetailedReportByBrand, writing counts
 * and formatted amounts into an already inflated view.
 */
package br.com.selvetix.receiptgenerator.view.report

import android.view.View
import android.widget.TextView
import br.com.selvetix.receiptgenerator.R
import br.com.selvetix.receiptgenerator.helper.parseCentsToReal
import br.com.selvetix.receiptgenerator.model.report.DetailedReportByBrand

object PrintDetailedReportView {

    fun setFields(
        view: View,
        title: String,
        report: DetailedReportByBrand,
        isFirst: Boolean
    ) {
        with(view.findViewById<TextView>(R.id.titleTextView)) {
            text = title
            // Only the first block shows the shared title; later blocks hide it with GONE, so a
            // list of blocks reads as one titled section.
            visibility = if (isFirst) View.VISIBLE else View.GONE
        }

        with(view.findViewById<TextView>(R.id.subTitleTextView)) {
            text = report.subTitle
        }

        with(view.findViewById<TextView>(R.id.totalApprovedTextView)) {
            text = "${report.totalNumberApprovedTransactions.toInt()}"
        }

        with(view.findViewById<TextView>(R.id.totalCanceledTextView)) {
            text = "${report.totalNumberCancelledTransactions.toInt()}"
        }

        with(view.findViewById<TextView>(R.id.valueApprovedTextView)) {
            text = report.totalAmountApproved.parseCentsToReal()
        }

        with(view.findViewById<TextView>(R.id.valueCanceledTextView)) {
            // Cancelled amounts get a leading minus sign added as text so they read as a
            // deduction; totalAmount is printed as given, not computed here.
            text = "-${report.totalAmountCancelled.parseCentsToReal()}"
        }

        with(view.findViewById<TextView>(R.id.totalValueTextView)) {
            text = report.totalAmount.parseCentsToReal()
        }
    }

}
