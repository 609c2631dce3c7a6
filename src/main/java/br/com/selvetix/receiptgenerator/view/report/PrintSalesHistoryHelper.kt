/*
 * Fills the header of the sales history report: the merchant name as given, and the address, CNPJ,
 * serial number and check date, each wrapped in its own format resource.
 */
package br.com.selvetix.receiptgenerator.view.report

import android.view.View
import android.widget.TextView
import br.com.selvetix.receiptgenerator.R
import br.com.selvetix.receiptgenerator.model.common.Address

object PrintSalesHistoryHelper {

    fun setFields(
        view: View,
        address: Address,
        cnpj: String,
        serialNumber: String,
        verifyDate: String,
        merchantName: String,
    ) {
        with(view.findViewById<TextView>(R.id.merchantNameTextView)) {
            text = merchantName
        }
        with(view.findViewById<TextView>(R.id.addressTextView)) {
            // Unlike in the consolidated report, address is non-null here, so all four parts are
            // always passed to the resource.
            text = context.getString(
                R.string.receipt_manager_sales_history_address,
                address.street,
                address.number,
                address.city,
                address.state
            )
        }

        with(view.findViewById<TextView>(R.id.cnpjTextView)) {
            text = context.getString(
                R.string.receipt_manager_sales_history_cnpj,
                cnpj
            )
        }

        with(view.findViewById<TextView>(R.id.SerialNumberTextView)) {
            text = context.getString(
                R.string.receipt_manager_sales_history_serial_number,
                serialNumber
            )
        }

        with(view.findViewById<TextView>(R.id.dateSaleHistoricTextView)) {
            // verifyDate arrives already as text and no date formatting happens here, so the
            // caller decides its pattern.
            text = context.getString(
                R.string.receipt_manager_sales_history_date,
                verifyDate
            )
        }
    }

}
