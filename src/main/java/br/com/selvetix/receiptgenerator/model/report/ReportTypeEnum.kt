/*
 * Lists the report kinds; each carries the Android string resource for its title.
 */
package br.com.selvetix.receiptgenerator.model.report

import br.com.selvetix.receiptgenerator.R as AppResources

/**
 * title holds a resource id, not text, so it must be resolved through Android resources before
 * display.
 */
enum class ReportTypeEnum(val title: Int) {
    CONSOLIDATED(AppResources.string.receipt_manager_report_consolidated),
    DETAILED(AppResources.string.receipt_manager_report_detailed),
    COMBINED(AppResources.string.receipt_manager_report_combined),
    CLOSING(AppResources.string.receipt_manager_report_closing),
    SALES_HISTORY(AppResources.string.receipt_manager_report_sales_history)
}
