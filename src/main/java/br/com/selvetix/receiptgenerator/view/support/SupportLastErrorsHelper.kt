/*
 * Builds the views for the support last-errors receipt: a header with merchant details, one row
 * per recorded error, and a footer, returned in that print order. createView drives the flow. It
 * fills the header through renderLastErrorsReceiptView, inflates the rows through renderErrors,
 * and has updateOrgResources swap in the organization's logo, logo size and footer texts. Every
 * view is inflated through PrintViewHelper.inflateViewBaseOnMeasureSpec.
 */
package br.com.selvetix.receiptgenerator.view.support

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import br.com.selvetix.receiptgenerator.R as AppResources
import br.com.selvetix.receiptgenerator.model.PrintTypeReceipt
import br.com.selvetix.receiptgenerator.model.support.SupportLastErrorsReceiptData
import br.com.selvetix.receiptgenerator.view.contract.PrintViewContract
import br.com.selvetix.receiptgenerator.view.helper.PrintViewHelper
import br.com.calnolio.selvetix.config.helper.OrganizationProperties

class SupportLastErrorsHelper : PrintViewContract {

    /**
     * Only SupportLastErrorsReceipt is accepted, and the cast throws ClassCastException for any
     * other PrintTypeReceipt. The result is the header first, then the error rows, then the
     * footer, so with two errors the list has four views.
     */
    override fun createView(context: Context, printTypeReceipt: PrintTypeReceipt): List<View> {
        val lastErrorsReceipt =
            (printTypeReceipt as PrintTypeReceipt.SupportLastErrorsReceipt).lastErrorsReceipt
        // The header sits in a one-element array so that also and let can fill it and reach it as
        // it[0] before the full list is assembled.
        return arrayOf<View>(
            PrintViewHelper.inflateViewBaseOnMeasureSpec(
                context = context,
                layoutRes = AppResources.layout.receipt_manager_support_last_errors_header
            )
        )
            .also { renderLastErrorsReceiptView(it[0], lastErrorsReceipt) }
            .let {
                val bottomView = PrintViewHelper.inflateViewBaseOnMeasureSpec(
                    context = context,
                    layoutRes = AppResources.layout.receipt_manager_support_last_errors_bottom
                )
                val errorsView = renderErrors(context, lastErrorsReceipt)
                // Organization resources are applied after the header is filled and the footer
                // inflated, so they overwrite the layout defaults of both views.
                updateOrgResources(context, it[0], bottomView)
                it.toMutableList().apply { addAll(errorsView) }.apply { add(bottomView) }
            }
    }

    private fun renderLastErrorsReceiptView(
        headerView: View,
        lastErrorsReceipt: SupportLastErrorsReceiptData
    ) {
        headerView.findViewById<TextView>(AppResources.id.addressTextView).text =
            lastErrorsReceipt.address

        headerView.findViewById<TextView>(AppResources.id.cnpjTextView).text =
            lastErrorsReceipt.cnpj

        headerView.findViewById<TextView>(AppResources.id.serialNumberTextView).text =
            lastErrorsReceipt.serialNumber

        headerView.findViewById<TextView>(AppResources.id.merchantNameTextView).text =
            lastErrorsReceipt.merchantName
    }

    private fun renderErrors(
        context: Context,
        lastErrorsReceipt: SupportLastErrorsReceiptData
    ): List<View> {
        // One item view is inflated per error, in list order; an empty lastErrors yields no rows,
        // which leaves only the header and the footer.
        return lastErrorsReceipt.lastErrors.map { error ->
            PrintViewHelper.inflateViewBaseOnMeasureSpec(
                context = context,
                layoutRes = AppResources.layout.receipt_manager_support_last_errors_item
            ).also {
                it.findViewById<TextView>(AppResources.id.dateTimeTextView).text = error.dateTime
                it.findViewById<TextView>(AppResources.id.paymentTypeTextView).text =
                    error.paymentType
                it.findViewById<TextView>(AppResources.id.paymentIdTextView).text = error.paymentId
                it.findViewById<TextView>(AppResources.id.paymentErrorMessageTextView).text =
                    error.paymentErrorMessage
            }
        }
    }

    private fun updateOrgResources(context: Context, supportHeaderview: View, supportBottomView: View) {
        val orgProperties = OrganizationProperties(context)

        // A missing resource throws at that lookup, so assignments already made stay and the ones
        // after it are skipped. For example, a missing logo width keeps the new logo and height
        // but leaves both footer texts unchanged.
        try {
            // If the values do not exist it will NOT replace the default
            supportHeaderview.findViewById<ImageView>(AppResources.id.orgLogoImageView)?.setImageDrawable(orgProperties.getDrawableResource("ic_receipt_org_logo"))
            // The dimension values are converted with toInt, which drops any fractional pixels.
            supportHeaderview.findViewById<ImageView>(AppResources.id.orgLogoImageView)?.layoutParams?.height =
                orgProperties.getDimensionResource("receipt_org_logo_height").toInt()
            supportHeaderview.findViewById<ImageView>(AppResources.id.orgLogoImageView)?.layoutParams?.width =
                orgProperties.getDimensionResource("receipt_org_logo_width").toInt()

            supportBottomView.findViewById<TextView>(AppResources.id.stoneMessageTextView).text =
                orgProperties.getStringResource("receipt_manager_support_msg_footer")
            supportBottomView.findViewById<TextView>(AppResources.id.stonePortalTextView).text =
                orgProperties.getStringResource("receipt_manager_support_portal")
        } catch (ex: Resources.NotFoundException) {
            // App Config not found
            println("Config App not found")
        }
    }

}
