/*
 * Turns a DefaultGroupType into a list of rows for a dynamic template. Each non-empty brand list
 * becomes a three-element row: a section heading, the brand list itself, and an empty string.
 * Sections always come out in the fixed order credit, prepaid, debit, PIX, QR code, voucher. When
 * all six lists are null or empty, the result is one row holding only the empty-transaction
 * message.
 */
package br.com.calnolio.sdk.android.owl.domain.model.report

/**
 * Mapper for DefaultGroupType to Dynamic List Template
 */
object DefaultGroupDynamicTemplateMapper {

    /**
     * Builds a new list on each call. The rows mix String and List<DomainDetailedReportByBrand>
     * elements, so readers of the result must check each element's type.
     */
    fun fromDefaultGroupType(defaultGroupType: DefaultGroupType): List<List<Any>> {
        val template = mutableListOf<List<Any>>()

        // Se não há transações, retorna apenas o aviso de mensagem vazia
        val hasResults = !defaultGroupType.creditReportDetailedByBrand.isNullOrEmpty() ||
                !defaultGroupType.prepaidReportByBrand.isNullOrEmpty() ||
                !defaultGroupType.debitReportDetailedByBrand.isNullOrEmpty() ||
                !defaultGroupType.voucherReportDetailedByBrand.isNullOrEmpty() ||
                !defaultGroupType.pixReportByBrand.isNullOrEmpty() ||
                !defaultGroupType.qrCodeReportByBrand.isNullOrEmpty()

        // A null or empty list counts the same as a missing section. For example,
        // FakeDefaultGroupType.EMPTY has all six lists null, so this returns just [[its message]],
        // or [[""]] when the message is null.
        if (!hasResults) {
            // Retorna apenas a mensagem de transação vazia
            template.add(listOf(defaultGroupType.emptyTransaction ?: ""))
            return template
        }

        // Adiciona seções apenas se houver dados
        if (!defaultGroupType.creditReportDetailedByBrand.isNullOrEmpty()) {
            // Element 1 of the row is the brand list itself, passed through unchanged.
            val creditGroup = mutableListOf<Any>()
            creditGroup.add("CRÉDITO")
            creditGroup.add(defaultGroupType.creditReportDetailedByBrand)
            creditGroup.add("")
            template.add(creditGroup)
        }

        // Prepaid is placed right after credit, even though the data class declares it last.
        if (!defaultGroupType.prepaidReportByBrand.isNullOrEmpty()) {
            val prepaidGroup = mutableListOf<Any>()
            prepaidGroup.add("CRÉDITO PRÉ PAGO")
            prepaidGroup.add(defaultGroupType.prepaidReportByBrand)
            prepaidGroup.add("")
            template.add(prepaidGroup)
        }

        if (!defaultGroupType.debitReportDetailedByBrand.isNullOrEmpty()) {
            val debitGroup = mutableListOf<Any>()
            debitGroup.add("DÉBITO")
            debitGroup.add(defaultGroupType.debitReportDetailedByBrand)
            debitGroup.add("")
            template.add(debitGroup)
        }

        if (!defaultGroupType.pixReportByBrand.isNullOrEmpty()) {
            val pixGroup = mutableListOf<Any>()
            pixGroup.add("PIX")
            pixGroup.add(defaultGroupType.pixReportByBrand)
            pixGroup.add("")
            template.add(pixGroup)
        }

        if (!defaultGroupType.qrCodeReportByBrand.isNullOrEmpty()) {
            val qrCodeGroup = mutableListOf<Any>()
            qrCodeGroup.add("QR CODE")
            qrCodeGroup.add(defaultGroupType.qrCodeReportByBrand)
            qrCodeGroup.add("")
            template.add(qrCodeGroup)
        }

        // Voucher is checked fourth in hasResults but is added last, so output order depends only
        // on the order of these blocks.
        if (!defaultGroupType.voucherReportDetailedByBrand.isNullOrEmpty()) {
            val voucherGroup = mutableListOf<Any>()
            voucherGroup.add("VOUCHER")
            voucherGroup.add(defaultGroupType.voucherReportDetailedByBrand)
            voucherGroup.add("")
            template.add(voucherGroup)
        }

        // For example, FakeDefaultGroupType.FULL yields six rows, each with one brand entry.
        return template
    }

}
