/*
 * Builds the JSON body for a SendGrid template email; Gson uses the snake_case names where fields
 * are annotated. Both factories send from shippingConfig.source to every destination address in
 * one personalization, so all recipients share one set of template data. create fills the receipt
 * template, reformats its amounts and attaches the signature image when there is one. createReport
 * fills the report template and adds no attachments.
 */
package br.com.calnolio.sdk.android.owl.data.model.sendgrid

import br.com.calnolio.sdk.android.owl.data.model.template.ReceiptDynamicTemplateData
import br.com.calnolio.sdk.android.owl.data.model.template.ReportDynamicTemplateData
import br.com.calnolio.sdk.android.owl.domain.model.ReceiptData
import br.com.calnolio.sdk.android.owl.domain.model.ShippingConfig
import br.com.calnolio.sdk.android.owl.domain.model.report.ReportData
import com.google.gson.annotations.SerializedName
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

internal data class SendGridHtmlRequest(
    val from: Email,
    val personalizations: List<Personalizations>,
    val attachments: List<Attachment>? = null,
    @SerializedName("template_id")
    val templateId: String
) {
    companion object {

        fun create(
            shippingConfig: ShippingConfig,
            receiptData: ReceiptData
        ): SendGridHtmlRequest {

            val dynamicTemplateData = ReceiptDynamicTemplateData.fromDomainReceiptData(
                receiptData
            )

            // The pt-BR symbols give dot grouping and comma decimals, always with two decimal
            // places, so 1234.5 becomes "1.234,50".
            val numberFormat = DecimalFormat("#,##0.00", DecimalFormatSymbols(Locale("pt", "BR")))
            // The formatted text replaces whatever the template-data conversion put in these
            // fields; each value is converted to Double before formatting.
            dynamicTemplateData.transactionValue =
                numberFormat.format(receiptData.transactionValue.toDouble())
            dynamicTemplateData.transactionDetailValue =
                numberFormat.format(receiptData.transactionDetailValue.toDouble())

            return SendGridHtmlRequest(
                from = Email(shippingConfig.source),
                personalizations = listOf(
                    Personalizations(
                        to = shippingConfig.destination.map {
                            Email(it)
                        }.toList(),
                        dynamicTemplateData = dynamicTemplateData
                    )
                ),
                attachments = receiptData.signature?.let {
                    // With no signature, attachments stays null. Otherwise the signature string
                    // becomes the content of one inline PNG attachment, using the defaults in
                    // Attachment.
                    listOf(
                        Attachment(
                            content = it
                        )
                    )
                },
                templateId = "d-0925111d0db34d2ea6dba5372b4ea3bf"
            )
        }

        fun createReport(
            shippingConfig: ShippingConfig,
            reportData: ReportData
        ): SendGridHtmlRequest {

            val dynamicTemplateData = ReportDynamicTemplateData.fromDomainReportData(
                reportData
            )

            // Same shape as create, but the report data is used as converted, with no number
            // reformatting and no attachments.
            return SendGridHtmlRequest(
                from = Email(shippingConfig.source),
                personalizations = listOf(
                    Personalizations(
                        to = shippingConfig.destination.map {
                            Email(it)
                        }.toList(),
                        dynamicTemplateData = dynamicTemplateData
                    )
                ),
                templateId = "d-46c4c5151ec24078929aae671fffc7b8"
            )
        }
    }
}
