package br.com.obnelia.pagseguro.plugpagservice.wrapper

import java.io.Serializable

/**
 * A payment request. amount is in cents; type is the payment kind (credit, debit, voucher...) and
 * installmentType who pays the installments.
 */
data class PlugPagPaymentData @JvmOverloads constructor(
    val type: Int,
    val amount: Int,
    val installmentType: Int,
    val installments: Int,
    val userReference: String?,
    val printReceipt: Boolean = false,
    val partialPay: Boolean = false,
    val isDoublePrinting: Boolean = false
) : Serializable {
    companion object {
        const val TYPE_CREDITO = 1
        const val TYPE_DEBITO = 2
        const val TYPE_VOUCHER = 3
        const val TYPE_PIX = 5
        const val INSTALLMENT_TYPE_A_VISTA = 1
        const val INSTALLMENT_TYPE_PARC_VENDEDOR = 2
        const val INSTALLMENT_TYPE_PARC_COMPRADOR = 3
    }
}
