package br.com.calnolio.selvetix.datacontainer.api.merchant

/**
 * Kind of a merchant's tax number, stored by its name.
 */
enum class TaxIdentificationType {
    CPF,
    CNPJ
}
