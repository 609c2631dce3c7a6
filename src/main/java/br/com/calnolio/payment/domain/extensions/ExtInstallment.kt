/*
 * Null-tolerant helpers on Installment that give its type code and count, treating a null
 * installment as having no installments.
 */
package br.com.calnolio.payment.domain.extensions

import br.com.calnolio.payment.domain.datamodel.Installment

fun Installment?.getInstallmentType(): String {
    return when {
        // Only counts above 1 get a type, so a count of 1 and null both give "NONE".
        this != null && this.count > 1 -> if (this.isWithInterest) "ISSR" else "MCHT"
        else -> "NONE"
    }
}

fun Installment?.getInstallmentsCount(): Int {
    return when {
        this != null -> this.count
        else -> 0
    }
}

/**
 * True only for null or a count of 0; a count of 1 gives false.
 */
fun Installment?.paymentWithoutInstallments(): Boolean {
    return this.getInstallmentsCount() == 0
}
