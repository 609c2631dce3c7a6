package br.com.calnolio.selvetix.datacontainer.api.transaction

/**
 * Who finances the instalments, stored by its name.
 */
enum class InstalmentType {
    NONE,
    MERCHANT,
    ISSUER
}
