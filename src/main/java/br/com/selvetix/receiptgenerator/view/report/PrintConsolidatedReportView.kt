/*
 * Populates the consolidated report layout for one period: company header, device line, logo,
 * report type, period bounds and, when a ConsolidatedReport is given, the totals per payment kind.
 * setFields is the single entry point and writes into an already inflated view. The private
 * helpers format the period bounds and toggle visibility. For a null address, logo or report the
 * matching views are not filled and keep what the layout gives them, except the address text,
 * which is hidden.
 */
package br.com.selvetix.receiptgenerator.view.report

import android.content.Context
import android.graphics.Bitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.Group
import br.com.selvetix.receiptgenerator.R
import br.com.selvetix.receiptgenerator.helper.DateHelper
import br.com.selvetix.receiptgenerator.helper.parseCentsToReal
import br.com.selvetix.receiptgenerator.model.common.Address
import br.com.selvetix.receiptgenerator.model.common.Company
import br.com.selvetix.receiptgenerator.model.report.ConsolidatedReport
import br.com.selvetix.receiptgenerator.model.report.Period
import br.com.selvetix.receiptgenerator.model.report.ReportTypeEnum
import br.com.calnolio.selvetix.receiptmanager.print.model.common.Device
import java.util.Date

object PrintConsolidatedReportView {

    /**
     * Splits one date into a date part and a time part and passes both as the two format arguments
     * of stringResource, so the resource decides the wording around them.
     */
    private fun getDatePeriodFormatted(
        @StringRes stringResource: Int,
        date: Date,
        context: Context
    ): String {
        return context.getString(
            stringResource,
            DateHelper.formatDateToString(date, "dd/MM/yyyy"),
            DateHelper.formatDateToString(date, "HH:mm")
        )
    }

    private fun View.isVisible(): Boolean = visibility == View.VISIBLE

    /**
     * false maps to GONE rather than INVISIBLE, so a hidden group also gives up its space in the
     * constraint layout.
     */
    private fun View.setVisible(value: Boolean) {
        visibility = when (value) {
            true -> View.VISIBLE
            false -> View.GONE
        }
    }

    fun setFields(
        view: View,
        type: ReportTypeEnum,
        consolidatedReport: ConsolidatedReport?,
        period: Period,
        company: Company,
        address: Address?,
        device: Device,
        logo: Bitmap?
    ) {
        with(view.findViewById<TextView>(R.id.companyNameTextView)) {
            text = company.name
        }

        // The checked-in stamp uses Date() at call time, not any report field, so it records when
        // the view was filled.
        with(view.findViewById<TextView>(R.id.checkedTextView)) {
            text = context.getString(
                R.string.receipt_manager_report_checked_in,
                DateHelper.formatDateToString(Date(), "dd/MM/yyyy \u2022 HH:mm")
            )
        }

        address?.let {
            with(view.findViewById<TextView>(R.id.addressTextView)) {
                text = context.getString(
                    R.string.receipt_manager_address,
                    it.street,
                    it.number,
                    it.city,
                    it.state
                )
            }
        }

        // A missing address hides the line entirely; a present address is never set back to
        // VISIBLE here.
        if (address == null) {
            view.findViewById<TextView>(R.id.addressTextView).visibility = View.GONE
        }

        with(view.findViewById<TextView>(R.id.companyTaxIdTextView)) {
            // The company picks the format resource itself through
            // stringResourceToTaxIdentificationNumber, so different tax id types can get different
            // labels.
            text = context.getString(
                company.stringResourceToTaxIdentificationNumber,
                company.taxIdentificationNumber
            )
        }

        with(view.findViewById<TextView>(R.id.serialAndVersionTextView)) {
            text = context.getString(
                R.string.receipt_manager_serial_with_version,
                device.serial,
                device.version
            )
        }

        // With no logo, the ImageView keeps whatever the layout gives it.
        logo?.let {
            with(view.findViewById<ImageView>(R.id.orgLogoImageView)) {
                setImageBitmap(it)
            }
        }

        with(view.findViewById<TextView>(R.id.reportTypeTextView)) {
            setText(type.title)
        }

        with(view.findViewById<TextView>(R.id.initialDateTextView)) {
            text = getDatePeriodFormatted(
                R.string.receipt_manager_report_initial_date,
                period.initial,
                view.context
            )
        }

        with(view.findViewById<TextView>(R.id.finalDateTextView)) {
            text = getDatePeriodFormatted(
                R.string.receipt_manager_report_final_date,
                period.final,
                view.context
            )
        }

        // Without a report, every totals view and both groups are left untouched.
        consolidatedReport?.let { report ->
            with(view.findViewById<Group>(R.id.qrCodeGroup)) {
                // A group shows only for a positive total, so a totalAmountQrCode of 0 gives GONE.
                // The debit, credit and voucher rows have no such toggle.
                setVisible(report.totalAmountQrCode > 0)
            }

            with(view.findViewById<Group>(R.id.walletGroup)) {
                setVisible(report.totalAmountWallet > 0)
            }

            with(view.findViewById<TextView>(R.id.totalTransactionsApprovedTextView)) {
                // toInt() is applied before interpolation so the count prints as a whole number.
                text = "${report.totalNumberApprovedTransactions.toInt()}"
            }

            with(view.findViewById<TextView>(R.id.totalTransactionsCanceledTextView)) {
                text = "${report.totalNumberCancelledTransactions.toInt()}"
            }

            with(view.findViewById<TextView>(R.id.valueDebitTextView)) {
                // Each amount is formatted with parseCentsToReal; totalAmount is printed as given,
                // not summed from the rows above.
                text = report.totalAmountDebit.parseCentsToReal()
            }

            with(view.findViewById<TextView>(R.id.valueCreditTextView)) {
                text = report.totalAmountCredit.parseCentsToReal()
            }

            with(view.findViewById<TextView>(R.id.valueVoucherTextView)) {
                text = report.totalAmountVoucher.parseCentsToReal()
            }

            with(view.findViewById<TextView>(R.id.valueWalletTextView)) {
                text = report.totalAmountWallet.parseCentsToReal()
            }

            with(view.findViewById<TextView>(R.id.valueQrCodeTextView)) {
                text = report.totalAmountQrCode.parseCentsToReal()
            }

            with(view.findViewById<TextView>(R.id.totalValueTextView)) {
                text = report.totalAmount.parseCentsToReal()
            }
        }
    }

}
