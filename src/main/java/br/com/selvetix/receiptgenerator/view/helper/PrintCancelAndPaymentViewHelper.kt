/*
 * Fills the text views of an already inflated payment or cancellation receipt layout; nothing is
 * inflated here. One setFields shows the address and card balance when present and hides their
 * views when absent. The other writes the route, company, card holder, tax id, device serial and
 * version, authorization or QR code id, the formatted date and the total amount. Both look views
 * up by id on the given view.
 */
package br.com.selvetix.receiptgenerator.view.helper

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import br.com.selvetix.receiptgenerator.R
import br.com.selvetix.receiptgenerator.helper.DateHelper
import br.com.selvetix.receiptgenerator.helper.parseCentsToCurrency
import br.com.selvetix.receiptgenerator.model.common.Address
import br.com.selvetix.receiptgenerator.model.common.Card
import br.com.selvetix.receiptgenerator.model.common.ClientCard
import br.com.selvetix.receiptgenerator.model.common.Company
import br.com.selvetix.receiptgenerator.model.common.Transaction
import br.com.calnolio.selvetix.receiptmanager.print.model.common.Device
import texthelper.normalize
import java.util.Date

object PrintCancelAndPaymentViewHelper {
    /**
     * A null address hides addressTextView. A null card or null balance hides the amount, its
     * label and the divider. Lookups written with ?. tolerate layouts without those ids, while the
     * divider and the address view are accessed without a null check.
     */
    fun setFields(
        view: View,
        address: Address?,
        card: ClientCard?
    ) {
        val context = view.context
        address?.let {
            view.findViewById<TextView>(R.id.addressTextView).text = context.getString(
                R.string.receipt_manager_payment_address,
                address.city,
                address.state
            )
        }
        // The balance is passed through parseCentsToCurrency and then formatted into the
        // receipt_manager_value_money string.
        val value = card?.balance
        if (value != null) {
            view.findViewById<TextView>(R.id.amountAtCardTextView)?.text =
                context.getString(R.string.receipt_manager_value_money, parseCentsToCurrency(value))
            view.findViewById<View>(R.id.dividerValueTextView).visibility = View.VISIBLE
        } else {
            view.findViewById<TextView>(R.id.amountAtCardTextView)?.visibility = View.GONE
            view.findViewById<TextView>(R.id.labelAmountAtCardTextView)?.visibility = View.GONE
            view.findViewById<View>(R.id.dividerValueTextView).visibility = View.GONE
        }
        if (address == null) {
            view.findViewById<TextView>(R.id.addressTextView).visibility = View.GONE
        }
    }

    /**
     * A dateStringRes of 0 prints the formatted date bare; any other value wraps the date in that
     * string resource. totalAmountStringRes is used only for a positive total. The lint
     * suppression covers the DefaultLocale check for this method.
     */
    @SuppressLint("DefaultLocale")
    fun setFields(
        view: View,
        card: Card,
        company: Company,
        transaction: Transaction,
        device: Device,
        date: Date,
        patternDate: String,
        dateStringRes: Int,
        totalAmountStringRes: Int,
        typeRoute: String
    ) {
        view.findViewById<TextView>(R.id.typeRouteTextView).text = typeRoute

        view.findViewById<TextView>(R.id.companyNameTextView).text = company.name
        view.findViewById<TextView>(R.id.cardHolderNameTextView)?.text = card.name
        val context = view.context
        view.findViewById<TextView>(R.id.companyTaxIdTextView).text = context.getString(
            company.stringResourceToTaxIdentificationNumber,
            company.taxIdentificationNumber
        )

        view.findViewById<TextView>(R.id.serialAndVersionTextView).text = context.getString(
            R.string.receipt_manager_serial_with_version,
            device.serial,
            device.version
        )

        val authorizationCode = transaction.authorizationCode

        // The empty-code check runs before the type test, so a PIX transaction without a code
        // shows nothing. INVISIBLE keeps the view's space in the layout. PIX uses the QR code id
        // label, and every other type uses the authorization code label.
        when {
            authorizationCode.isEmpty() -> {
                view.findViewById<TextView>(R.id.authorizationCodeTextView).visibility = View.INVISIBLE
            }
            transaction.typeName == "PIX" -> {
                view.findViewById<TextView>(R.id.authorizationCodeTextView).text = context.getString(
                    R.string.receipt_manager_qrcode_id,
                    transaction.authorizationCode
                )

                view.findViewById<TextView>(R.id.serialAndVersionTextView).text = context.getString(
                    R.string.receipt_manager_serial_with_version,
                    device.serial,
                    device.version
                )
            }
            else -> {
                view.findViewById<TextView>(R.id.authorizationCodeTextView).text = context.getString(
                    R.string.receipt_manager_authorization_code,
                    transaction.authorizationCode
                )
            }
        }

        // The date is formatted with patternDate and normalized before any string resource wraps
        // it.
        val d = DateHelper.formatDateToString(date, patternDate).normalize()
        val formattedDate = if (dateStringRes != 0) context.getString(dateStringRes, d) else d
        view.findViewById<TextView>(R.id.dateAndHourTextView).text = formattedDate

        // Only a strictly positive total is printed. A total of 0 or less leaves valueTextView as
        // "", while 1500 goes through parseCentsToCurrency into totalAmountStringRes.
        val totalAmount = if (transaction.totalAmount > 0) {
            context.getString(totalAmountStringRes, parseCentsToCurrency(transaction.totalAmount))
        } else {
            ""
        }
        view.findViewById<TextView>(R.id.valueTextView).text = totalAmount
    }
}
