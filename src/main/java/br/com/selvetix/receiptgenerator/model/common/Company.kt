/*
 * Base company model that tells CPF from CNPJ by the tax number's text and picks the matching
 * string resource label.
 */
package br.com.selvetix.receiptgenerator.model.common

import androidx.annotation.StringRes
import br.com.selvetix.receiptgenerator.R

/**
 * @param taxIdentificationNumber The Company CPF or CNPJ.
 */
open class Company(val name: String, val taxIdentificationNumber: String) {

    companion object {
        private const val CNPJ_SYMBOL = "/"
    }

    /**
     * Recomputed on each read; any slash in the number makes it a CNPJ.
     */
    val isCpf get() = !(taxIdentificationNumber.contains(CNPJ_SYMBOL))

    @get:StringRes
    val stringResourceToTaxIdentificationNumber get() = if (isCpf) {
        R.string.receipt_manager_cpf
    } else {
        R.string.receipt_manager_cnpj
    }
}
