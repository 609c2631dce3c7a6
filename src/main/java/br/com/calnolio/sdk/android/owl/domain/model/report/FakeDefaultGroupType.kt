/*
 * Provides sample DefaultGroupType values that drive both paths of
 * DefaultGroupDynamicTemplateMapper. EMPTY yields only its message row, and FULL yields all six
 * sections.
 */
package br.com.calnolio.sdk.android.owl.domain.model.report

class FakeDefaultGroupType {
    companion object {
        /**
         * All six lists are null and a message is set, so the mapper returns the single row ["Não
         * existe transação no período selecionado."].
         */
        val EMPTY = DefaultGroupType(
            emptyTransaction = "Não existe transação no período selecionado.",
            creditReportDetailedByBrand = null,
            debitReportDetailedByBrand = null,
            voucherReportDetailedByBrand = null,
            qrCodeReportByBrand = null,
            pixReportByBrand = null,
            prepaidReportByBrand = null
        )

        /**
         * Every list holds one entry with identical counts and comma-decimal amount strings, so
         * all six sections appear. The null emptyTransaction is never read on this path.
         */
        val FULL = DefaultGroupType(
            emptyTransaction = null,
            creditReportDetailedByBrand = listOf(
                DomainDetailedReportByBrand("CREDIT", "ALELO", 3L, "10,00", 2L, "3,00", "2,00")
            ),
            debitReportDetailedByBrand = listOf(
                DomainDetailedReportByBrand("DEBIT", "VISA", 3L, "10,00", 2L, "3,00", "2,00")
            ),
            voucherReportDetailedByBrand = listOf(
                DomainDetailedReportByBrand("VOUCHER", "TICKET", 3L, "10,00", 2L, "3,00", "2,00")
            ),
            qrCodeReportByBrand = listOf(
                DomainDetailedReportByBrand("VOUCHER", "ELO", 3L, "10,00", 2L, "3,00", "2,00")
            ),
            pixReportByBrand = listOf(
                DomainDetailedReportByBrand("PIX", "ALELO", 3L, "10,00", 2L, "3,00", "2,00")
            ),
            prepaidReportByBrand = listOf(
                DomainDetailedReportByBrand("Crédito Pré Pago", "ALELO", 3L, "10,00", 2L, "3,00", "2,00")
            )
        )
    }
}
