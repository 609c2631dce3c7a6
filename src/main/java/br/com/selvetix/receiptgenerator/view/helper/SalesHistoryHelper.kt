/*
 * Turns a sales history receipt into an ordered list of inflated Android views for printing.
 * createView casts the receipt and calls the private builders. One inflates the header and passes
 * merchant data to PrintSalesHistoryHelper. Another calls the per-transaction builder, which fills
 * each row through PrintSaleItemHelper. Every view comes fresh from
 * PrintViewHelper.inflateViewBaseOnMeasureSpec and no state is kept between calls, so the order of
 * the returned list is the print order.
 */
package br.com.selvetix.receiptgenerator.view.helper

import android.content.Context
import android.view.View
import br.com.selvetix.receiptgenerator.R
import br.com.selvetix.receiptgenerator.model.PrintTypeReceipt
import br.com.selvetix.receiptgenerator.model.report.salesHistory.SalesHistory
import br.com.selvetix.receiptgenerator.model.report.salesHistory.SalesHistoryTransaction
import br.com.selvetix.receiptgenerator.view.contract.PrintViewContract
import br.com.selvetix.receiptgenerator.view.report.PrintSaleItemHelper
import br.com.selvetix.receiptgenerator.view.report.PrintSalesHistoryHelper

/**
 * Builds the sales history printout: a header view, one view per transaction in list order, then a
 * footer.
 */
class SalesHistoryHelper : PrintViewContract {
    /**
     * The transaction's brand is passed as the parameter named flag. The other fields go to
     * parameters of the same name.
     */
    private fun generateReceiptItemSales(salesHistoryTransaction: SalesHistoryTransaction, context: Context): View {
        val view = PrintViewHelper.inflateViewBaseOnMeasureSpec(context, R.layout.receipt_item_sales_history)
        PrintSaleItemHelper.setFields(
            view = view,
            status = salesHistoryTransaction.status,
            date = salesHistoryTransaction.date,
            flag = salesHistoryTransaction.brand,
            modality = salesHistoryTransaction.modality,
            amount = salesHistoryTransaction.amount
        )
        return view
    }

    /**
     * Only the merchant fields of SalesHistory reach this header view. The transaction list is
     * read elsewhere.
     */
    private fun generateSaleHistory(context: Context, salesHistory: SalesHistory): View {
        val view = PrintViewHelper.inflateViewBaseOnMeasureSpec(context, R.layout.receipt_manager_sales_history)
        PrintSalesHistoryHelper.setFields(
            view = view,
            address = salesHistory.address,
            cnpj = salesHistory.cnpj,
            serialNumber = salesHistory.serialNumber,
            verifyDate = salesHistory.verifyDate,
            merchantName = salesHistory.merchantName
        )
        return view
    }

    private fun generateViewsSaleHistory(context: Context, salesHistory: SalesHistory): List<View> {
        // Rows keep the order of salesHistoryTransactionList. For example, three transactions give
        // three rows, so createView returns five views.
        val reportDetailedViews = mutableListOf<View>()
        // An empty transaction list produces only the header and the footer.
        salesHistory.salesHistoryTransactionList.forEach { item ->
            val view = generateReceiptItemSales(item, context)
            reportDetailedViews.add(view)
        }
        return reportDetailedViews
    }

    override fun createView(context: Context, printTypeReceipt: PrintTypeReceipt): List<View> {
        // Only PrintTypeReceipt.SalesHistoryReceipt is accepted. Any other type throws
        // ClassCastException.
        val salesHistory = (printTypeReceipt as PrintTypeReceipt.SalesHistoryReceipt).salesHistory
        val views = mutableListOf<View>()
        // The header is added before the rows so that it prints first. The footer is added last.
        views.add(generateSaleHistory(context, salesHistory))
        views.addAll(generateViewsSaleHistory(context, salesHistory))
        // The report footer layout is reused and added as inflated, with no fields filled in here.
        val footerView = PrintViewHelper.inflateViewBaseOnMeasureSpec(context, R.layout.receipt_manager_report_footer)
        views.add(footerView)
        return views
    }
}
