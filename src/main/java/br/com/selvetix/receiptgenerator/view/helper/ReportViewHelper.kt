/*
 * Turns a report receipt into views in print order. The consolidated or empty-report view comes
 * first, then one view per brand entry of each detailed section in source order, then a footer
 * view. Once all views exist, updateOrgFields applies the organization logo, logo size and footer
 * text from OrganizationProperties to every view that contains those ids.
 */
package br.com.selvetix.receiptgenerator.view.helper

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import br.com.selvetix.receiptgenerator.R
import br.com.selvetix.receiptgenerator.model.PrintTypeReceipt
import br.com.selvetix.receiptgenerator.model.report.Report
import br.com.selvetix.receiptgenerator.model.report.DetailedReportByBrand
import br.com.selvetix.receiptgenerator.view.contract.PrintViewContract
import br.com.selvetix.receiptgenerator.view.report.PrintConsolidatedReportView
import br.com.selvetix.receiptgenerator.view.report.PrintDetailedReportView
import br.com.calnolio.selvetix.config.helper.OrganizationProperties
import br.com.calnolio.selvetix.config.helper.SelveTixProperties

class ReportViewHelper : PrintViewContract {
    /**
     * A null consolidatedReport selects the empty-report layout, but setFields still receives the
     * null along with the period, company, address, device and logo.
     */
    private fun generateConsolidatedView(context: Context, report: Report): View {
        val layout = if (report.consolidatedReport == null) {
                R.layout.receipt_manager_report_empty
            } else {
                R.layout.receipt_manager_report_consolidated
            }
        val view = PrintViewHelper.inflateViewBaseOnMeasureSpec(context, layout)

        PrintConsolidatedReportView.setFields(
            view = view,
            type = report.type,
            consolidatedReport = report.consolidatedReport,
            period = report.period,
            company = report.company,
            address = report.address,
            device = report.device,
            logo = report.logo
        )

        return view
    }

    /**
     * Flattens sections while keeping their order. Sections with 2 and 3 brand entries yield 5
     * views, and an empty detailedReport yields an empty list.
     */
    private fun generateViewsToReportDetailed(context: Context, report: Report): List<View> {
        val reportDetailedViews = mutableListOf<View>()
        report.detailedReport.forEach {
            val detailedByBrandView = generateViewsToReportDetailedByBrand(it.detailedReportByBrand, it.title, context)

            reportDetailedViews.addAll(detailedByBrandView)
        }

        return reportDetailedViews
    }

    private fun generateViewsToReportDetailedByBrand(
        detailedReportByBrandList: List<DetailedReportByBrand>,
        title: String,
        context: Context
    ): List<View> {
        val views = mutableListOf<View>()

        // isFirst is true only at index 0, so only the first brand view of each section is
        // flagged. Every view in the section receives the same title.
        detailedReportByBrandList.forEachIndexed { index, detailedReportByBrand ->
            val view = PrintViewHelper.inflateViewBaseOnMeasureSpec(
                context = context,
                layoutRes = R.layout.receipt_manager_report_detailed
            )

            PrintDetailedReportView.setFields(
                view = view,
                title = title,
                report = detailedReportByBrand,
                isFirst = index == 0
            )

            views.add(view)
        }

        return views
    }

    /**
     * Views without orgLogoImageView or footerTextView are skipped by the safe calls. A
     * Resources.NotFoundException from any lookup ends the loop, so views after the failing one
     * keep their layout values, and the error is only printed.
     */
    private fun updateOrgFields(context: Context, views: List<View>) {
        val orgProperties: SelveTixProperties = OrganizationProperties(context = context)

        try {
            views.map { v ->
                v.findViewById<ImageView>(R.id.orgLogoImageView)
                    ?.setImageDrawable(orgProperties.getDrawableResource("ic_receipt_org_logo"))
                // Dimension values are truncated by toInt; for example, 120.7 becomes 120.
                v.findViewById<ImageView>(R.id.orgLogoImageView)?.layoutParams?.height =
                    orgProperties.getDimensionResource("receipt_org_logo_height").toInt()
                v.findViewById<ImageView>(R.id.orgLogoImageView)?.layoutParams?.width =
                    orgProperties.getDimensionResource("receipt_org_logo_width").toInt()
                v.findViewById<TextView>(R.id.footerTextView)?.text =
                    orgProperties.getStringResource("receipt_manager_report_msg_footer")
                v
            }
        } catch (e: Resources.NotFoundException) {
            println(message = "Config App not found")
        }
    }

    /**
     * The cast requires a ReportPrintReceipt. Org fields are applied last so that the footer view,
     * added after the detailed views, is included.
     */
    override fun createView(context: Context, printTypeReceipt: PrintTypeReceipt): List<View> {
        val report = (printTypeReceipt as PrintTypeReceipt.ReportPrintReceipt).report

        val views = mutableListOf<View>()
        views.add(generateConsolidatedView(context, report))
        views.addAll(generateViewsToReportDetailed(context, report))

        val footerView = PrintViewHelper.inflateViewBaseOnMeasureSpec(
            context, R.layout.receipt_manager_report_footer
        )

        views.add(footerView)

        updateOrgFields(context, views)

        return views
    }
}
